/*
 * Handles a failed feed request built by TrendingFragment.loadPosts. It stops the pull-to-refresh
 * spinner and asks AppController to register the user again when the server answered 401. It also
 * clears the adapter's loading flag so scrolling can request a page again.
 */
package app.trending;

import com.jalrano.Marathi.utilities.AppController;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PostsErrorListener implements Response.ErrorListener {
    public final TrendingFragment fragment;

    public PostsErrorListener(TrendingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.swipeRefresh.setRefreshing(false);
        // networkResponse is null when no HTTP answer arrived, as on a timeout, so only a real 401
        // leads to registration.
        NetworkResponse response = error.networkResponse;
        if (response != null && response.statusCode == 401)
            AppController.getInstance().registerUser(fragment.getActivity());
        fragment.adapter.loading = false;
    }
}
