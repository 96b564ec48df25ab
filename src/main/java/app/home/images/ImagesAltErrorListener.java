/*
 * Handles a failed feed request for ImagesAltFragment: it stops the pull-to-refresh spinner, logs
 * the error message, asks AppController to register the user again on an HTTP 401, and then clears
 * loading so another page request can be sent.
 */
package app.home.images;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.jalrano.Marathi.utilities.AppController;

public class ImagesAltErrorListener implements Response.ErrorListener {

    public final ImagesAltFragment fragment;

    public ImagesAltErrorListener(ImagesAltFragment fragment) {
        this.fragment  = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.swipeRefresh.setRefreshing(false);
        VolleyLog.d("%s", "GET_POSTS_VIDEOS_IMAGESError: " + error.getMessage());
        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
            AppController.getInstance().registerUser(fragment.getActivity());
        }
        fragment.loading = false;
    }
}
