package app.home.images;

import com.jalrano.Marathi.utilities.AppController;

import common.text.StringUtils;
import d.a.b.l;
import d.a.b.q;
import d.a.b.u;
import d.a.b.v;

/**
 * Ends the load in progress after a failed images request. Nothing is retried here.
 */
public class ImageFeedErrorListener implements q.a {

    public final ImageFeedFragment fragment;

    public ImageFeedErrorListener(ImageFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(u error) {
        fragment.refreshLayout.setRefreshing(false);
        v.b(StringUtils.appendMessage(error, new StringBuilder().append("GET_POSTS_IMAGESError: ")));
        l networkResponse = error.b;
        if (networkResponse != null) {
            if (networkResponse.a == 401) {
                //Unauthorized request. Re-register user.
                AppController.getInstance().registerUser(fragment.getActivity());
            }
        }
        // Cleared so that the next scroll can start a new request.
        fragment.loading = false;
    }
}
