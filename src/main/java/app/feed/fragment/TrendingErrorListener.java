package app.feed.fragment;

import com.jalrano.Marathi.utilities.AppController;

import d.a.b.u;

public class TrendingErrorListener implements d.a.b.q.a {
    public final TrendingFragment fragment;

    public TrendingErrorListener(TrendingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(u error) {
        // A 401 re-registers the user through AppController. Every error stops the refresh
        // indicator and clears loading so a later scroll can retry.
        this.fragment.swipeRefresh.setRefreshing(false);
        this.fragment.adapter.loading = false;
        if (error.b != null && error.b.a == 401) {
            AppController.getInstance().registerUser(this.fragment.getActivity());
        }
    }
}
