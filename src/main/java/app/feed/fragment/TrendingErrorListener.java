package app.feed.fragment;

import com.jalrano.Marathi.utilities.AppController;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TrendingErrorListener implements Response.ErrorListener {
    public final TrendingFragment fragment;

    public TrendingErrorListener(TrendingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A 401 re-registers the user through AppController. Every error stops the refresh
        // indicator and clears loading so a later scroll can retry.
        this.fragment.swipeRefresh.setRefreshing(false);
        this.fragment.adapter.loading = false;
        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
            AppController.getInstance().registerUser(this.fragment.getActivity());
        }
    }
}
