// Stand-in for AppCompat Toolbar: a bar with an up button (hidden until a listener is set) and a title.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Extends LinearLayout, whereas AppCompat's Toolbar extends ViewGroup.
 */
public class Toolbar extends LinearLayout {
    private final TextView navigationButton;
    private final TextView titleView;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        navigationButton = new TextView(context);
        navigationButton.setText("\u2190");
        navigationButton.setContentDescription("Navigate up");
        navigationButton.setTextSize(22);
        navigationButton.setPadding(24, 0, 24, 0);
        navigationButton.setVisibility(GONE);
        titleView = new TextView(context);
        titleView.setTextSize(20);
        titleView.setSingleLine(true);
        addView(navigationButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        navigationButton.setOnClickListener(listener);
        // Here a listener alone shows the button; AppCompat's Toolbar shows it only once a
        // navigation icon is set.
        navigationButton.setVisibility(listener != null ? VISIBLE : GONE);
    }
}
