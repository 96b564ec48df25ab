// Stand-in for Glide's entry point under its obfuscated name: d = with.
package d.b.a;

import android.content.Context;

public class b_2 extends com.bumptech.glide.Glide {

    protected b_2() {
    }

    /** with(Context). */
    public static i d(Context context) {
        return with(context);
    }
}
