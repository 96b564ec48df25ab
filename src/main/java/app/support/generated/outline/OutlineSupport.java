package app.support.generated.outline;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide option helpers shared by the post adapters.
 */
public final class OutlineSupport {

    private OutlineSupport() {
    }

    /** Request options that show the drawable drawableRes until the image has loaded. */
    public static Object placeholderOptions(int drawableRes) {
        return new RequestOptions().placeholder(drawableRes);
    }
}
