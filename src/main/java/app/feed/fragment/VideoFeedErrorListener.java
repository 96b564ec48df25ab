/*
 * Handles a failed video feed request for a VideoFeedFragment. It stops the pull-to-refresh
 * spinner and logs the message. On a 401 reply it calls AppController's registerUser with the
 * fragment's activity. It then clears isLoading so the next scroll or refresh can send another
 * request.
 */
package app.feed.fragment;

import com.jalrano.Marathi.utilities.AppController;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

public class VideoFeedErrorListener implements Response.ErrorListener {

    public final VideoFeedFragment fragment;

    public VideoFeedErrorListener(VideoFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.swipeRefresh.setRefreshing(false);
        VolleyLog.d("%s", "GET_POSTS_VIDEOS_IMAGESError: " + error.getMessage());
        NetworkResponse networkResponse = error.networkResponse;
        // networkResponse can be null, for example when no reply arrived, so only an actual server
        // reply is checked for 401.
        if (networkResponse != null) {
            if (networkResponse.statusCode == 401) {
                //Unauthorized request. Re-register user.
                AppController.getInstance().registerUser(fragment.getActivity());
            }
        }
        fragment.isLoading = false;
    }
}
