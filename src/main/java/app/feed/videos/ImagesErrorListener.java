/*
 * Handles a failed feed request sent by ImagesFragment.loadPosts: it stops the pull-to-refresh
 * spinner, logs the Volley error message, and clears the fragment's loading flag.
 */
package app.feed.videos;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.jalrano.Marathi.utilities.AppController;

public class ImagesErrorListener implements Response.ErrorListener {
    public final ImagesFragment fragment;

    public ImagesErrorListener(ImagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.refreshLayout.setRefreshing(false);
        VolleyLog.d("%s", "GET_POSTS_VIDEOS_IMAGES" + "Error: " + error.getMessage());

        // networkResponse is null when no HTTP reply arrived, as on a timeout or lost connection,
        // so only a real 401 status reaches registerUser.
        NetworkResponse response = error.networkResponse;
        // A 401 response also calls registerUser with getActivity().
        if (response != null && response.statusCode == 401) {
            AppController.getInstance().registerUser(fragment.getActivity());
        }

        // Clearing loading lets the next scroll near the end, or a swipe, call loadPosts again.
        fragment.loading = false;
    }
}
