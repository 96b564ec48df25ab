// Stand-in for ExoPlayer's ConcatenatingMediaSource (d.d.b.b.l0.g).
package d.d.b.b.l0;

public class g extends m {

    public final m[] sources;

    public g(m... sources) {
        super(null);
        this.sources = sources;
    }
}
