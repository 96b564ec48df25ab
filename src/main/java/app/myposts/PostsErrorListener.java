/*
 * Handles a failed page load. It logs the message and calls AppController's registerUser with the
 * fragment's activity on an HTTP 401 reply. It clears adapter.loading in every case, so the next
 * scroll or page selection can call loadPosts again.
 */
package app.myposts;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.jalrano.Marathi.utilities.AppController;

public class PostsErrorListener implements Response.ErrorListener {
    public final MyPostsFragment fragment;

    public PostsErrorListener(MyPostsFragment myPostsFragment) {
        this.fragment = myPostsFragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("GET_PROFILE_POSTSError: " + error.getMessage());
        if (error.networkResponse != null) {
            if (error.networkResponse.statusCode == 401) {
                AppController.getInstance().registerUser(this.fragment.getActivity());
            }
        }
        this.fragment.adapter.loading = false;
    }
}
