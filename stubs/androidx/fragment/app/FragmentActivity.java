// Stand-in for AndroidX FragmentActivity: owns the fragment manager, drives it from the activity lifecycle and routes fragments' activity results.
package androidx.fragment.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
    private final FragmentManager supportManager = new FragmentManager(this, null);
    /** Fragments waiting for a result, by the index in the upper 16 bits of the request code. */
    private final SparseArray<Fragment> resultFragments = new SparseArray<>();
    private int nextResultIndex = 1;

    public FragmentManager getSupportFragmentManager() {
        return supportManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved bundle is not used to restore fragments here; AndroidX FragmentActivity
        // restores the saved fragments in onCreate.
        supportManager.dispatchCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        supportManager.dispatchStart();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        supportManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        supportManager.dispatchPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        supportManager.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        supportManager.dispatchDestroy();
    }

    /** Starts intent for fragment; the request code carries the fragment's index in its upper 16 bits. */
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        int index = nextResultIndex;
        nextResultIndex = nextResultIndex == 0xffff ? 1 : nextResultIndex + 1;
        resultFragments.put(index, fragment);
        startActivityForResult(intent, (index << 16) + (requestCode & 0xffff));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode >> 16;
        if (index != 0) {
            Fragment fragment = resultFragments.get(index);
            resultFragments.remove(index);
            if (fragment != null && fragment.mHost != null) {
                fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
