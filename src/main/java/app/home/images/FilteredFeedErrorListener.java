package app.home.images;

import com.jalrano.Marathi.utilities.AppController;

import common.text.StringUtils;
import d.a.b.l;
import d.a.b.q;
import d.a.b.u;
import d.a.b.v;

/**
 * Ends the load in progress after a failed filtered-feed request. Nothing is retried here.
 */
public class FilteredFeedErrorListener implements q.a {

    public final FilteredFeedFragment fragment;

    public FilteredFeedErrorListener(FilteredFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(u error) {
        fragment.refreshLayout.setRefreshing(false);
        v.b(StringUtils.appendMessage(error, new StringBuilder().append("GET_POSTS_VIDEOS_IMAGESError: ")));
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
