/*
 * Volley error callback for StatusVideosFragment's feed requests. It stops the refresh spinner,
 * logs the error, and asks AppController to register the user again when the server answers 401.
 * It always clears the fragment's loading flag, so a failed page never blocks scrolling from
 * requesting it again.
 */
package app.feed.videos;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.jalrano.Marathi.utilities.AppController;

public class StatusVideosErrorListener implements Response.ErrorListener {

    /**
     * Shared with the fragment's other listeners; this one writes only swipeRefresh and loading.
     */
    public final StatusVideosFragment fragment;

    public StatusVideosErrorListener(StatusVideosFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // Stops the spinner and clears loading so the next scroll or swipe can retry; a 401 also
        // calls registerUser, other statuses only log.
        fragment.swipeRefresh.setRefreshing(false);

        VolleyLog.d("%s", new StringBuilder().append("GET_POSTS_VIDEOS_IMAGES")
                .append("Error: ").append(error).toString());

        // Volley leaves networkResponse null when no HTTP answer arrived, such as on a timeout, so
        // those errors skip the status check.
        if (error.networkResponse != null) {
            if (error.networkResponse.statusCode == 401) {
                //authError
                AppController.getInstance().registerUser(fragment.getActivity());
            }
        }

        fragment.loading = false;
    }
}
