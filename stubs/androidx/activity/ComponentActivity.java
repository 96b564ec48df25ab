// Stand-in for AndroidX ComponentActivity: an Activity whose back press goes through its OnBackPressedDispatcher.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
    /** The back-press dispatcher; its default action finishes the activity. */
    private final OnBackPressedDispatcher mOnBackPressedDispatcher = new OnBackPressedDispatcher(this::finish);

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return mOnBackPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        // The fallback is finish() itself; AndroidX's falls back to Activity.onBackPressed().
        mOnBackPressedDispatcher.onBackPressed();
    }
}
