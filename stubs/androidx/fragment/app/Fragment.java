// Stand-in for AndroidX Fragment: arguments, host, child fragments and the lifecycle callbacks its manager calls.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    /** Set by every base lifecycle callback, checked by the manager. */
    boolean mCalled;
    Bundle mArguments;

    int mState = FragmentManager.INITIALIZING;
    boolean mAdded;
    FragmentActivity mHost;
    Fragment mParent;
    FragmentManager mChildManager;
    int mContainerId;
    ViewGroup mContainer;
    View mView;

    public Fragment() {
    }

    // ---- arguments ----

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    // ---- host ----

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final String getString(int resId) {
        return host().getString(resId);
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public final Fragment getParentFragment() {
        return mParent;
    }

    /** The manager of this fragment's own child fragments (pages of a pager inside it). */
    public final FragmentManager getChildFragmentManager() {
        if (mChildManager == null) {
            mChildManager = new FragmentManager(mHost, this);
            mChildManager.dispatchTo(childState());
        }
        return mChildManager;
    }

    public View getView() {
        return mView;
    }

    // ---- starting activities ----

    public void startActivity(Intent intent) {
        host().startActivity(intent);
    }

    /** The result comes back to this fragment's onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        host().startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ---- lifecycle callbacks ----

    public void onCreate(Bundle savedInstanceState) {
        mCalled = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
        mCalled = true;
    }

    public void onResume() {
        mCalled = true;
    }

    public void onPause() {
        mCalled = true;
    }

    public void onStop() {
        mCalled = true;
    }

    public void onDestroyView() {
        mCalled = true;
    }

    public void onDestroy() {
        mCalled = true;
    }

    // ---- driven by FragmentManager ----

    private FragmentActivity host() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return mHost;
    }

    private int childState() {
        return mView == null ? Math.min(mState, FragmentManager.CREATED) : mState;
    }

    private void checkCalled(String name) {
        if (!mCalled) {
            throw new IllegalStateException("Fragment " + this + " did not call through to super." + name + "()");
        }
    }

    /**
     * Only the host and parent are set: this stub never calls onAttach or onDetach, which AndroidX
     * calls on attaching and after onDestroy.
     */
    void performAttach(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    void performCreate() {
        mState = FragmentManager.CREATED;
        mCalled = false;
        // Saved state is always null in this stub; AndroidX passes the bundle saved before the
        // fragment was recreated.
        onCreate(null);
        checkCalled("onCreate");
        if (mChildManager != null) {
            mChildManager.dispatchTo(childState());
        }
    }

    void performCreateView(ViewGroup container) {
        mContainer = container;
        LayoutInflater inflater = LayoutInflater.from(mHost);
        View view = onCreateView(inflater, container, null);
        mView = view;
        // The state reaches ACTIVITY_CREATED without onViewCreated or onActivityCreated, which
        // AndroidX calls after onCreateView.
        mState = FragmentManager.ACTIVITY_CREATED;
        if (view != null) {
            if (container != null && view.getParent() == null) {
                container.addView(view);
            }
        }
        if (mChildManager != null) {
            mChildManager.dispatchTo(childState());
        }
    }

    void performStart() {
        mState = FragmentManager.STARTED;
        mCalled = false;
        onStart();
        checkCalled("onStart");
        if (mChildManager != null) {
            mChildManager.dispatchTo(childState());
        }
    }

    void performResume() {
        mState = FragmentManager.RESUMED;
        mCalled = false;
        onResume();
        checkCalled("onResume");
        if (mChildManager != null) {
            mChildManager.dispatchTo(childState());
        }
    }

    void performPause() {
        mState = FragmentManager.STARTED;
        if (mChildManager != null) {
            mChildManager.dispatchTo(childState());
        }
        mCalled = false;
        onPause();
        checkCalled("onPause");
    }

    void performStop() {
        mState = FragmentManager.ACTIVITY_CREATED;
        if (mChildManager != null) {
            mChildManager.dispatchTo(childState());
        }
        mCalled = false;
        onStop();
        checkCalled("onStop");
    }

    void performDestroyView() {
        mState = FragmentManager.CREATED;
        if (mChildManager != null) {
            mChildManager.dispatchTo(FragmentManager.CREATED);
        }
        mCalled = false;
        onDestroyView();
        checkCalled("onDestroyView");
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
    }

    void performDestroy() {
        mState = FragmentManager.INITIALIZING;
        if (mChildManager != null) {
            mChildManager.dispatchTo(FragmentManager.INITIALIZING);
        }
        mCalled = false;
        onDestroy();
        checkCalled("onDestroy");
        mHost = null;
        mParent = null;
        mChildManager = null;
    }
}
