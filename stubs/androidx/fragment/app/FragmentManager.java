// Stand-in for AndroidX FragmentManager: holds a host's fragments, moves them along the host's lifecycle and puts their views into containers.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentManager {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int ACTIVITY_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    private final FragmentActivity hostActivity;
    private final Fragment parentFragment;
    private final ArrayList<Fragment> addedFragments = new ArrayList<>();
    private final ArrayList<Runnable> pendingOps = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable executeTask = new Runnable() {
        @Override
        public void run() {
            executePendingTransactions();
        }
    };
    private int curState = INITIALIZING;
    private boolean executing;

    /** The activity's manager has no parent; a child manager belongs to parent. */
    public FragmentManager(FragmentActivity host, Fragment parent) {
        hostActivity = host;
        parentFragment = parent;
    }

    private FragmentActivity host() {
        return parentFragment != null ? parentFragment.mHost : hostActivity;
    }

    public List<Fragment> getFragments() {
        return Collections.unmodifiableList(new ArrayList<>(addedFragments));
    }

    // ---- transactions ----

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Queues a committed transaction; it runs on the main looper or at the next lifecycle step. */
    public void enqueue(Runnable op) {
        pendingOps.add(op);
        mainHandler.removeCallbacks(executeTask);
        mainHandler.post(executeTask);
    }

    public boolean executePendingTransactions() {
        // A nested call just returns false in this stub; AndroidX throws IllegalStateException
        // when transactions are already executing.
        if (executing) {
            return false;
        }
        boolean didSomething = false;
        executing = true;
        try {
            while (!pendingOps.isEmpty()) {
                pendingOps.remove(0).run();
                didSomething = true;
            }
        } finally {
            executing = false;
        }
        return didSomething;
    }

    /**
     * Adds f and brings it to this manager's state. Its view goes into container, or, when that is
     * null, into the view with containerId (looked up when the view is made); 0 and null: no view.
     */
    public void addFragment(Fragment f, int containerId, ViewGroup container, String tag) {
        if (f.mAdded) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        f.mContainerId = containerId;
        f.mContainer = container;
        f.mAdded = true;
        addedFragments.add(f);
        moveToState(f, curState);
    }

    public void removeFragment(Fragment f) {
        if (!addedFragments.remove(f)) {
            return;
        }
        f.mAdded = false;
        moveToState(f, INITIALIZING);
    }

    /** Removes every fragment in containerId, then adds f there. */
    public void replaceFragment(int containerId, Fragment f, String tag) {
        for (Fragment old : new ArrayList<>(addedFragments)) {
            if (old.mContainerId == containerId && old != f) {
                removeFragment(old);
            }
        }
        addFragment(f, containerId, null, tag);
    }

    // ---- lifecycle ----

    void dispatchTo(int state) {
        executePendingTransactions();
        curState = state;
        for (Fragment f : new ArrayList<>(addedFragments)) {
            if (f.mAdded) {
                moveToState(f, state);
            }
        }
    }

    void dispatchCreate() {
        dispatchTo(CREATED);
    }

    void dispatchStart() {
        dispatchTo(ACTIVITY_CREATED);
        dispatchTo(STARTED);
    }

    void dispatchResume() {
        dispatchTo(RESUMED);
    }

    void dispatchPause() {
        dispatchTo(STARTED);
    }

    void dispatchStop() {
        dispatchTo(ACTIVITY_CREATED);
    }

    void dispatchDestroy() {
        dispatchTo(INITIALIZING);
        pendingOps.clear();
        mainHandler.removeCallbacks(executeTask);
    }

    private void moveToState(Fragment f, int target) {
        while (f.mState < target) {
            switch (f.mState) {
                case INITIALIZING:
                    f.performAttach(host(), parentFragment);
                    f.performCreate();
                    break;
                case CREATED:
                    ViewGroup container = findContainer(f);
                    f.performCreateView(container);
                    break;
                case ACTIVITY_CREATED:
                    f.performStart();
                    break;
                default:
                    f.performResume();
                    break;
            }
        }
        while (f.mState > target) {
            switch (f.mState) {
                case RESUMED:
                    f.performPause();
                    break;
                case STARTED:
                    f.performStop();
                    break;
                case ACTIVITY_CREATED:
                    f.performDestroyView();
                    break;
                default:
                    f.performDestroy();
                    break;
            }
        }
    }

    private ViewGroup findContainer(Fragment f) {
        if (f.mContainer != null || f.mContainerId == 0) {
            return f.mContainer;
        }
        View root = null;
        if (parentFragment != null) {
            root = parentFragment.getView();
        } else if (host() != null) {
            root = host().getWindow().getDecorView();
        }
        View found = root != null ? root.findViewById(f.mContainerId) : null;
        if (!(found instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId)
                    + " for fragment " + f);
        }
        return (ViewGroup) found;
    }
}
