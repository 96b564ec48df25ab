// Stand-in for AndroidX Fragment: real and obfuscated member names; the manager calls J/K/U/S/M, whose defaults call onCreate/onCreateView/onStart/onResume/onDestroyView.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.n.a.k;

public class Fragment {
    /** mCalled: set by every base lifecycle callback, checked by the manager. */
    public boolean F;
    /** mArguments. */
    public Bundle g;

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

    /** setArguments. */
    public void d0(Bundle args) {
        g = args;
    }

    public final Bundle getArguments() {
        return g;
    }

    // ---- host ----

    /** getActivity. */
    public final FragmentActivity h() {
        return mHost;
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    /** getContext. */
    public Context o() {
        return mHost;
    }

    public Context getContext() {
        return o();
    }

    /** getString. */
    public final String B(int resId) {
        return host().getString(resId);
    }

    public final String getString(int resId) {
        return B(resId);
    }

    /** isAdded. */
    public final boolean D() {
        return mHost != null && mAdded;
    }

    public final Fragment getParentFragment() {
        return mParent;
    }

    /** The manager of this fragment's own child fragments (pages of a pager inside it). */
    public final k getChildFragmentManager() {
        if (mChildManager == null) {
            mChildManager = new k(mHost, this);
            mChildManager.dispatchTo(childState());
        }
        return (k) mChildManager;
    }

    public View getView() {
        return mView;
    }

    // ---- starting activities ----

    /** startActivity. */
    public void k0(Intent intent) {
        startActivity(intent);
    }

    public void startActivity(Intent intent) {
        host().startActivity(intent);
    }

    /** startActivityForResult; the result comes back to this fragment's onActivityResult. */
    public void l0(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        host().startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ---- lifecycle callbacks (obfuscated name -> real name) ----

    /** onCreate. */
    public void J(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    public void onCreate(Bundle savedInstanceState) {
        F = true;
    }

    /** onCreateView. */
    public View K(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onStart. */
    public void U() {
        onStart();
    }

    public void onStart() {
        F = true;
    }

    /** onResume. */
    public void S() {
        onResume();
    }

    public void onResume() {
        F = true;
    }

    public void onPause() {
        F = true;
    }

    public void onStop() {
        F = true;
    }

    /** onDestroyView. */
    public void M() {
        onDestroyView();
    }

    public void onDestroyView() {
        F = true;
    }

    public void onDestroy() {
        F = true;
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
        if (!F) {
            throw new IllegalStateException("Fragment " + this + " did not call through to super." + name + "()");
        }
    }

    void performAttach(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    void performCreate() {
        mState = FragmentManager.CREATED;
        F = false;
        J(null);
        checkCalled("onCreate");
        if (mChildManager != null) {
            mChildManager.dispatchTo(childState());
        }
    }

    void performCreateView(ViewGroup container) {
        mContainer = container;
        LayoutInflater inflater = LayoutInflater.from(mHost);
        View view = K(inflater, container, null);
        mView = view;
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
        F = false;
        U();
        checkCalled("onStart");
        if (mChildManager != null) {
            mChildManager.dispatchTo(childState());
        }
    }

    void performResume() {
        mState = FragmentManager.RESUMED;
        F = false;
        S();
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
        F = false;
        onPause();
        checkCalled("onPause");
    }

    void performStop() {
        mState = FragmentManager.ACTIVITY_CREATED;
        if (mChildManager != null) {
            mChildManager.dispatchTo(childState());
        }
        F = false;
        onStop();
        checkCalled("onStop");
    }

    void performDestroyView() {
        mState = FragmentManager.CREATED;
        if (mChildManager != null) {
            mChildManager.dispatchTo(FragmentManager.CREATED);
        }
        F = false;
        M();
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
        F = false;
        onDestroy();
        checkCalled("onDestroy");
        mHost = null;
        mParent = null;
        mChildManager = null;
    }
}
