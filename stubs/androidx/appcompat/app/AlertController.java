// Stand-in for AppCompat AlertController: only its parameter holder b_2 (AlertParams) is used.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class AlertController {
    private AlertController() {
    }

    /** AlertParams: a context, d title, m view, f/g positive text and listener, h/i negative text and listener. */
    public static class b_2 {
        public final Context a;
        public CharSequence d;
        public View m;
        public CharSequence f;
        public DialogInterface.OnClickListener g;
        public CharSequence h;
        public DialogInterface.OnClickListener i;

        public b_2(Context context) {
            a = context;
        }
    }
}
