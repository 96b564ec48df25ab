// Stand-in for Glide's RequestOptions under its obfuscated name: f(int) = placeholder.
package d.b.a.q;

public class f_2 extends com.bumptech.glide.request.RequestOptions {
}
