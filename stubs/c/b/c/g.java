// Stand-in for AppCompat AlertDialog (obfuscated c.b.c.g) and its Builder g.a: title, custom view, OK/Cancel buttons.
package c.b.c;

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

import androidx.appcompat.app.AlertController;

public class g extends Dialog {
    /** Builder: parameters in field a, a() creates the dialog. */
    public static class a {
        public final AlertController.b_2 a;

        public a(Context context) {
            a = new AlertController.b_2(context);
        }

        /** create. */
        public g a() {
            return new g(a);
        }
    }

    private final AlertController.b_2 params;
    private Button positiveButton;
    private Button negativeButton;

    g(AlertController.b_2 params) {
        super(params.a);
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
        if (params.d != null) {
            TextView title = new TextView(context);
            title.setText(params.d);
            title.setTextSize(20);
            root.addView(title);
        }
        if (params.m != null) {
            if (params.m.getParent() instanceof ViewGroup) {
                ((ViewGroup) params.m.getParent()).removeView(params.m);
            }
            FrameLayout custom = new FrameLayout(context);
            custom.addView(params.m);
            root.addView(custom, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        negativeButton = addButton(buttons, params.h, params.i, BUTTON_NEGATIVE);
        positiveButton = addButton(buttons, params.f, params.g, BUTTON_POSITIVE);
        root.addView(buttons);
        setContentView(root);
    }

    private Button addButton(LinearLayout row, CharSequence text, final DialogInterface.OnClickListener listener,
                             final int which) {
        if (text == null) {
            return null;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(g.this, which);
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
