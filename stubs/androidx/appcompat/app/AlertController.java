// Stand-in for AppCompat AlertController: only its parameter holder AlertParams is used.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class AlertController {
    private AlertController() {
    }

    /** A context, the title, a custom view, and the positive and negative button texts and listeners. */
    public static class AlertParams {
        public final Context mContext;
        public CharSequence mTitle;
        public View mView;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;

        public AlertParams(Context context) {
            mContext = context;
        }
    }
}
