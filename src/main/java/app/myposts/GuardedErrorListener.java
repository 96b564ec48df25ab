/*
 * Handles a failed like request sent by MyPostsFragment. It logs the error message, and on an HTTP
 * 401 reply it calls AppController's registerUser with the fragment's activity. Any exception from
 * that call is caught and printed.
 */
package app.myposts;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.jalrano.Marathi.utilities.AppController;

public class GuardedErrorListener implements Response.ErrorListener {
    public final MyPostsFragment fragment;

    public GuardedErrorListener(MyPostsFragment myPostsFragment) {
        this.fragment = myPostsFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("GET_PROFILE_POSTSError: " + error.getMessage());
        try {
            // Volley leaves networkResponse null when no HTTP reply arrived, as on a timeout, so
            // only a real 401 answer leads to registration.
            if (error.networkResponse != null) {
                if (error.networkResponse.statusCode == 401) {
                    AppController.getInstance().registerUser(this.fragment.getActivity());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
