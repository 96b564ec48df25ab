/*
 * Error handler for VideosFragment feed requests: it stops the refresh spinner, logs the message,
 * asks AppController to register the user when the server answered 401, and clears loading so
 * scrolling can page again. A null networkResponse skips the 401 check.
 */
package app.feed.fragment;

import com.jalrano.Marathi.utilities.AppController;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

public class VideosErrorListener implements Response.ErrorListener {

    public final VideosFragment fragment;

    public VideosErrorListener(VideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
        fragment.swipeRefresh.setRefreshing(false);
        VolleyLog.d("%s", "GET_POSTS_VIDEOS_IMAGES" + "Error: " + errorResponse.getMessage());
        NetworkResponse networkResponse = errorResponse.networkResponse;
        if (networkResponse != null && networkResponse.statusCode == 401) {
            AppController.getInstance().registerUser(fragment.getActivity());
        }
        fragment.loading = false;
    }
}
