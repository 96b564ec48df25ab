// Stand-in for ExoPlayer's VideoRendererEventListener (d.d.b.b.r0.g); every callback optional (none used).
package d.d.b.b.r0;

public interface g {
}
