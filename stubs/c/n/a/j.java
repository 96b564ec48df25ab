// Stand-in for AndroidX FragmentManager under its obfuscated name c.n.a.j.
package c.n.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class j extends FragmentManager {
    public j(FragmentActivity host, Fragment parent) {
        super(host, parent);
    }
}
