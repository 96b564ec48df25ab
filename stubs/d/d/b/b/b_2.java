// Stand-in for ExoPlayer's C (d.d.b.b.b_2): the DRM scheme ids.
package d.d.b.b;

import java.util.UUID;

public final class b_2 {

    public static final UUID d_4 = UUID.fromString("e2719d58-a985-b3c9-781a-b030af78d30e");
    public static final UUID e = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
    public static final UUID f = UUID.fromString("9a04f079-9840-4286-ab92-e65be0885f95");

    private b_2() {
    }
}
