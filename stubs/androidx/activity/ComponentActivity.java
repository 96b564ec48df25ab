// Stand-in for AndroidX ComponentActivity: an Activity whose back press goes through the dispatcher in field f.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
    /** The back-press dispatcher; its default action finishes the activity. */
    public final OnBackPressedDispatcher f = new OnBackPressedDispatcher(this::finish);

    @Override
    public void onBackPressed() {
        f.a();
    }
}
