// Stand-in for ExoPlayer's DefaultLoadControl (d.d.b.b.e_2).
package d.d.b.b;

public class e_2 {
}
