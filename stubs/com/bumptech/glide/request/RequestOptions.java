// Stand-in for Glide's RequestOptions: the placeholder and the disk cache strategy of a load.
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {

    /** Drawable resource shown until the image arrives; 0 = none. */
    public int placeholderId;
    public DiskCacheStrategy diskCacheStrategy;

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    /** Takes over every option set in other. */
    public RequestOptions apply(RequestOptions other) {
        // A placeholder of 0 counts as unset here, so apply cannot clear one; Glide instead tracks
        // which options were set with flags.
        if (other.placeholderId != 0) {
            placeholderId = other.placeholderId;
        }
        if (other.diskCacheStrategy != null) {
            diskCacheStrategy = other.diskCacheStrategy;
        }
        return this;
    }

    public RequestOptions copy() {
        return new RequestOptions().apply(this);
    }
}
