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
        // A 401 re-registers the user through AppController. Other errors only stop the refresh
        // indicator.
        this.fragment.swipeRefresh.setRefreshing(false);
        if (error.b != null && error.b.a == 401) {
            AppController.getInstance().registerUser(this.fragment.h());
        }
    }
}
