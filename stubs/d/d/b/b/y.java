// Stand-in for ExoPlayer's Player (d.d.b.b.y): its event listener types.
package d.d.b.b;

public interface y {

    /** Player.EventListener; every callback is optional. */
    interface b_2 {
        /** onTracksChanged */
        default void s(d.d.b.b.l0.w trackGroups, d.d.b.b.n0.h trackSelections) {
        }

        /** onPlayerStateChanged; states 1 idle, 2 buffering, 3 ready, 4 ended */
        default void b(boolean playWhenReady, int playbackState) {
        }

        /** onPositionDiscontinuity; reason 1 = seek */
        default void d(int reason) {
        }

        /** onPlayerError */
        default void j(h error) {
        }
    }

    /** Player.DefaultEventListener: every callback a no-op to override. */
    class a implements b_2 {
    }
}
