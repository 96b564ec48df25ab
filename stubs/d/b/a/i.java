// Stand-in for Glide's RequestManager under its obfuscated name: i = applyDefaultRequestOptions, k = load.
package d.b.a;

import android.content.Context;

public class i extends com.bumptech.glide.RequestManager {

    public i(Context context) {
        super(context);
    }
}
