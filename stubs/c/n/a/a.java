// Stand-in for AndroidX BackStackRecord (obfuscated c.n.a.a): a transaction of add/replace operations, run on commit.
package c.n.a;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class a {
    private static final int OP_ADD = 1;
    private static final int OP_REPLACE = 2;

    private final k manager;
    private final ArrayList<Object[]> ops = new ArrayList<>();
    private boolean committed;

    public a(k manager) {
        this.manager = manager;
    }

    /** doAddOp: op 1 adds, op 2 replaces whatever is in containerId. */
    public void d(int containerId, Fragment fragment, String tag, int op) {
        if (op != OP_ADD && op != OP_REPLACE) {
            throw new IllegalArgumentException("Unsupported op " + op);
        }
        ops.add(new Object[]{containerId, fragment, tag, op});
    }

    /** commit: the operations run on the main looper (or at the host's next lifecycle step). */
    public int c() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        manager.enqueue(new Runnable() {
            @Override
            public void run() {
                for (Object[] op : ops) {
                    int containerId = (Integer) op[0];
                    Fragment fragment = (Fragment) op[1];
                    String tag = (String) op[2];
                    if ((Integer) op[3] == OP_REPLACE) {
                        manager.replaceFragment(containerId, fragment, tag);
                    } else {
                        manager.addFragment(fragment, containerId, null, tag);
                    }
                }
            }
        });
        return -1;
    }
}
