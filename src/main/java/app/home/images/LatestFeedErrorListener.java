/*
 * Handles a failed request for the latest-posts feed from LatestFeedFragment. It stops the refresh
 * spinner, logs the error, and on a 401 reply calls AppController's registerUser with the
 * fragment's activity. It then clears loading so another request can be sent.
 */
package app.home.images;

import com.jalrano.Marathi.utilities.AppController;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

public class LatestFeedErrorListener implements Response.ErrorListener {

    public final LatestFeedFragment fragment;

    public LatestFeedErrorListener(LatestFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.refreshLayout.setRefreshing(false);
        VolleyLog.d("%s", "GET_POSTS_VIDEOS_IMAGESError: " + error.getMessage());
        NetworkResponse networkResponse = error.networkResponse;
        // networkResponse can be null when no reply arrived; only a real reply is checked for 401.
        if (networkResponse != null) {
            if (networkResponse.statusCode == 401) {
                //Unauthorized request. Re-register user.
                AppController.getInstance().registerUser(fragment.getActivity());
            }
        }
        fragment.loading = false;
    }
}
