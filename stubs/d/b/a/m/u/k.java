// Stand-in for Glide's DiskCacheStrategy under its obfuscated name; k.a_4 is DiskCacheStrategy.a_4.
package d.b.a.m.u;

public class k extends com.bumptech.glide.load.engine.DiskCacheStrategy {
}
