// Stand-in for AndroidX OnBackPressedDispatcher: a() (onBackPressed) runs the host's default back action, finishing it.
package androidx.activity;

public final class OnBackPressedDispatcher {
    private final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    /** onBackPressed: no callbacks are registered by the app, so the default action runs. */
    public void a() {
        if (fallback != null) {
            fallback.run();
        }
    }
}
