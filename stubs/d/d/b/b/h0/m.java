// Stand-in for ExoPlayer's FrameworkMediaCrypto (d.d.b.b.h0.m).
package d.d.b.b.h0;

public class m {
}
