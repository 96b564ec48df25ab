// Stand-in for AndroidX OnBackPressedDispatcher: onBackPressed() runs the host's default back action, finishing it.
package androidx.activity;

/**
 * No addCallback here, unlike AndroidX, so nothing intercepts back.
 */
public final class OnBackPressedDispatcher {
    private final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    /** No callbacks are registered by the app, so the default action runs. */
    public void onBackPressed() {
        if (fallback != null) {
            fallback.run();
        }
    }
}
