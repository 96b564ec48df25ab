package app.feed.fragment;

import com.jalrano.Marathi.utilities.AppController;

import d.a.b.u;
import d.a.b.v;

public class VideoPostsErrorListener implements d.a.b.q.a {
   public final CachedImagesFragment fragment;

   public VideoPostsErrorListener(CachedImagesFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void a(u error) {
      fragment.swipeRefresh.setRefreshing(false);
      v.b("GET_POSTS_VIDEOS_IMAGESError: " + error);
      // Only a 401 re-registers the user. The loading flag is cleared either way.
      if(error.b != null && error.b.a == 401) {
         AppController.getInstance().registerUser(fragment.getActivity());
      }
      fragment.loading = false;
   }
}
