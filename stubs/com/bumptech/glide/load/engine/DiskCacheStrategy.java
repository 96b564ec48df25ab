// Stand-in for Glide's DiskCacheStrategy: a_4 (ALL) is the only strategy the app names.
package com.bumptech.glide.load.engine;

public abstract class DiskCacheStrategy {

    /** ALL. */
    public static final DiskCacheStrategy a_4 = new d.b.a.m.u.k();

    protected DiskCacheStrategy() {
    }
}
