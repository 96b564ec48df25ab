// Stand-in for ExoPlayer's DataSource (d.d.b.b.p0.g) and DataSource.Factory (g.a).
package d.d.b.b.p0;

public interface g {

    interface a {
    }
}
