/*
 * Handles a failed posts request for CachedImagesFragment: stops the refresh indicator, logs the
 * error, re-registers the user through AppController on a 401, then clears loading so a later load
 * can start.
 */
package app.feed.fragment;

import com.jalrano.Marathi.utilities.AppController;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

public class VideoPostsErrorListener implements Response.ErrorListener {
   public final CachedImagesFragment fragment;

   public VideoPostsErrorListener(CachedImagesFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      fragment.swipeRefresh.setRefreshing(false);
      VolleyLog.d("%s", "GET_POSTS_VIDEOS_IMAGESError: " + error);
      if(error.networkResponse != null && error.networkResponse.statusCode == 401) {
         AppController.getInstance().registerUser(fragment.getActivity());
      }
      fragment.loading = false;
   }
}
