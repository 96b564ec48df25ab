// Stand-in for AndroidX ContextCompat (obfuscated as c.i.c.a): only the colour look-up the screens call.
package c.i.c;

import android.content.Context;

public class a {

    /** getColor: the colour resource's value in the context's theme. */
    public static int b(Context context, int id) {
        return context.getColor(id);
    }
}
