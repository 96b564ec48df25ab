// Stand-in for AndroidX EmojiAppCompatTextView: a plain TextView (emoji are drawn by the platform font).
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * No EmojiCompat processing here, unlike AndroidX.
 */
public class EmojiAppCompatTextView extends TextView {

    public EmojiAppCompatTextView(Context context) {
        super(context);
    }

    public EmojiAppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiAppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
