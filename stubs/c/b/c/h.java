// Stand-in for AndroidX AppCompatActivity (obfuscated c.b.c.h): a FragmentActivity with a Toolbar as its action bar.
package c.b.c;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class h extends FragmentActivity {
    private ActionBar supportActionBar;

    /** setSupportActionBar. */
    public void y(Toolbar toolbar) {
        supportActionBar = toolbar == null ? null : new ActionBar(this, toolbar);
    }

    /** getSupportActionBar; null until a Toolbar is set. */
    public ActionBar u() {
        return supportActionBar;
    }
}
