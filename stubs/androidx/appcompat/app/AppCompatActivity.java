// Stand-in for AndroidX AppCompatActivity: a FragmentActivity with a Toolbar as its action bar.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar supportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        supportActionBar = toolbar == null ? null : new ActionBar(this, toolbar);
    }

    /** Null until a Toolbar is set. */
    public ActionBar getSupportActionBar() {
        // AppCompat also returns the theme's own action bar when no Toolbar is set.
        return supportActionBar;
    }
}
