package app.feed.fragment;

import com.jalrano.Marathi.utilities.AppController;

import d.a.b.l;
import d.a.b.u;
import d.a.b.v;

public class VideosErrorListener implements d.a.b.q.a {

    public final VideosFragment fragment;

    public VideosErrorListener(VideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(u errorResponse) {
        fragment.swipeRefresh.setRefreshing(false);
        v.b("GET_POSTS_VIDEOS_IMAGES" + "Error: " + errorResponse.getMessage());
        l networkResponse = errorResponse.b;
        // On 401 the host activity goes to registerUser; loading is cleared so a later scroll or
        // pull retries.
        if (networkResponse != null && networkResponse.a == 401) {
            AppController.getInstance().registerUser(fragment.getActivity());
        }
        fragment.loading = false;
    }
}
