// Stand-in for ExoPlayer's DefaultTrackSelector (d.d.b.b.n0.c_2).
package d.d.b.b.n0;

public class c_2 extends e_2 {

    public c_2(d.d.b.b.n0.a.a_2 adaptiveTrackSelectionFactory) {
    }
}
