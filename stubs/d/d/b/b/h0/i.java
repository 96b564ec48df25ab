// Stand-in for ExoPlayer's DrmSessionManager (d.d.b.b.h0.i).
package d.d.b.b.h0;

public interface i<T> {
}
