// Stand-in for ExoPlayer's DefaultDrmSessionManager.EventListener (d.d.b.b.h0.g); every callback optional (none used).
package d.d.b.b.h0;

public interface g {
}
