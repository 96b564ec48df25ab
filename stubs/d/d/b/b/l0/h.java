// Stand-in for ExoPlayer's DefaultCompositeSequenceableLoaderFactory (d.d.b.b.l0.h).
package d.d.b.b.l0;

public class h {
}
