// Stand-in for AppCompat AlertDialog and its Builder: title, custom view, OK/Cancel buttons.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialog extends Dialog {
    /** Collects the parameters; create() makes the dialog. */
    public static class Builder {
        private final AlertController.AlertParams P;

        public Builder(Context context) {
            P = new AlertController.AlertParams(context);
        }

        public Context getContext() {
            return P.mContext;
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setView(View view) {
            P.mView = view;
            return this;
        }

        /**
         * Only the resource-id form exists here; AppCompat also accepts a CharSequence.
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = P.mContext.getText(textId);
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            P.mNegativeButtonText = P.mContext.getText(textId);
            P.mNegativeButtonListener = listener;
            return this;
        }

        public AlertDialog create() {
            return new AlertDialog(P);
        }
    }

    private final AlertController.AlertParams params;
    private Button positiveButton;
    private Button negativeButton;

    AlertDialog(AlertController.AlertParams params) {
        super(params.mContext);
        this.params = params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 24, 24, 12);
        if (params.mTitle != null) {
            TextView title = new TextView(context);
            title.setText(params.mTitle);
            title.setTextSize(20);
            root.addView(title);
        }
        if (params.mView != null) {
            // A view that already has a parent is detached first, so one view can serve several
            // dialogs; AppCompat adds it as it is, and ViewGroup.addView throws for a view with a
            // parent.
            if (params.mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) params.mView.getParent()).removeView(params.mView);
            }
            FrameLayout custom = new FrameLayout(context);
            custom.addView(params.mView);
            root.addView(custom, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        negativeButton = addButton(buttons, params.mNegativeButtonText, params.mNegativeButtonListener, BUTTON_NEGATIVE);
        positiveButton = addButton(buttons, params.mPositiveButtonText, params.mPositiveButtonListener, BUTTON_POSITIVE);
        root.addView(buttons);
        setContentView(root);
    }

    private Button addButton(LinearLayout row, CharSequence text, final DialogInterface.OnClickListener listener,
                             final int which) {
        // A button with no text is never built and getButton then gives null; in AppCompat that
        // button exists but is hidden.
        if (text == null) {
            return null;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(AlertDialog.this, which);
                }
                dismiss();
            }
        });
        row.addView(button);
        return button;
    }

    /** getButton: BUTTON_POSITIVE or BUTTON_NEGATIVE once shown, otherwise null. */
    public Button getButton(int which) {
        return which == BUTTON_POSITIVE ? positiveButton : which == BUTTON_NEGATIVE ? negativeButton : null;
    }
}
