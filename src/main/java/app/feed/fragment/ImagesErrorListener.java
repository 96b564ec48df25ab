package app.feed.fragment;

import com.jalrano.Marathi.utilities.AppController;

import d.a.b.l;
import d.a.b.u;
import d.a.b.v;

public class ImagesErrorListener implements d.a.b.q.a {

    public final ImagesFragment fragment;

    public ImagesErrorListener(ImagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(u errorResponse) {
        fragment.swipeRefresh.setRefreshing(false);
        v.b("GET_POSTS_VIDEOS_IMAGES" + "Error: " + errorResponse.getMessage());
        l networkResponse = errorResponse.b;
        // A 401 hands the host activity to registerUser; loading is cleared either way so a later
        // scroll or refresh can retry.
        if (networkResponse != null && networkResponse.a == 401) {
            AppController.getInstance().registerUser(fragment.getActivity());
        }
        fragment.loading = false;
    }
}
