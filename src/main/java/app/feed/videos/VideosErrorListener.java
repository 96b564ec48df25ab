package app.feed.videos;

import com.jalrano.Marathi.utilities.AppController;

/**
 * Stops the spinner and clears loading so paging can be tried again.
 */
public class VideosErrorListener implements d.a.b.q.a {
    public final VideosFragment fragment;

    public VideosErrorListener(VideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(d.a.b.u error) {
        fragment.refreshLayout.setRefreshing(false);
        d.a.b.v.b("GET_POSTS_VIDEOS_IMAGES" + "Error: " + error.getMessage());

        d.a.b.l response = error.b;
        // A 401 response also calls registerUser with getActivity().
        if (response != null && response.a == 401) {
            AppController.getInstance().registerUser(fragment.getActivity());
        }
        fragment.loading = false;
    }
}
