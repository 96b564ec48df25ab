// Stand-in for ExoPlayer's BehindLiveWindowException (d.d.b.b.l0.b_2).
package d.d.b.b.l0;

import java.io.IOException;

public class b_2 extends IOException {
}
