// Stand-in for ExoPlayer's AudioRendererEventListener (d.d.b.b.g0.f); every callback optional (none used).
package d.d.b.b.g0;

public interface f {
}
