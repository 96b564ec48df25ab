// Stand-in for Glide's DiskCacheStrategy: ALL is the only strategy the app names.
package com.bumptech.glide.load.engine;

public abstract class DiskCacheStrategy {

    /**
     * Unlike Glide's strategies, this ALL carries no cache rules, because the stub class has no
     * methods.
     */
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy() {
    };

    protected DiskCacheStrategy() {
    }
}
