// Stand-in for AndroidX FragmentManagerImpl (obfuscated c.n.a.k): the manager activities and fragments hand out.
package c.n.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class k extends j {
    public k(FragmentActivity host, Fragment parent) {
        super(host, parent);
    }
}
