// Stand-in for ExoPlayer's DefaultDrmSessionManager (d.d.b.b.h0.f_2).
package d.d.b.b.h0;

import android.os.Handler;

import java.util.HashMap;
import java.util.UUID;

public class f_2<T> implements i<T> {

    public final UUID uuid;
    public final p callback;
    public final boolean multiSession;

    public f_2(UUID uuid, o mediaDrm, p callback, HashMap<String, String> optionalKeyRequestParameters,
            Handler eventHandler, g eventListener, boolean multiSession) {
        this.uuid = uuid;
        this.callback = callback;
        this.multiSession = multiSession;
    }
}
