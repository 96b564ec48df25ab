// Stand-in for AndroidX ContextCompat: only the colour look-up the screens call.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    /** The colour resource's value in the context's theme. */
    public static int getColor(Context context, int id) {
        // Always Context.getColor, whatever the SDK level.
        return context.getColor(id);
    }
}
