// Stand-in for AndroidX FragmentTransaction: a transaction of add/replace operations, run on commit.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private static final int OP_ADD = 1;
    private static final int OP_REPLACE = 2;

    private final FragmentManager manager;
    private final ArrayList<Object[]> ops = new ArrayList<>();
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /** Op 1 adds, op 2 replaces whatever is in containerId. */
    void doAddOp(int containerId, Fragment fragment, String tag, int op) {
        if (op != OP_ADD && op != OP_REPLACE) {
            throw new IllegalArgumentException("Unsupported op " + op);
        }
        ops.add(new Object[]{containerId, fragment, tag, op});
    }

    /**
     * A containerViewId of 0 is accepted here, unlike AndroidX, whose replace throws
     * IllegalArgumentException for it.
     */
    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        doAddOp(containerViewId, fragment, null, OP_REPLACE);
        return this;
    }

    /** The operations run on the main looper (or at the host's next lifecycle step). */
    public int commit() {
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
