// Stand-in for ExoPlayer's DefaultExtractorsFactory (d.d.b.b.i0.c_2).
package d.d.b.b.i0;

public class c_2 {
}
