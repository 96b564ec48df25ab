/*
 * Shows an image feed in a two-column staggered grid and pages it from a server with POST
 * requests. onCreate makes the posts list, onCreateView wires the grid, scroll paging and
 * pull-to-refresh, and onResume loads the first page while the list is empty. loadPosts sends each
 * request, and ImagesAltSuccessListener and ImagesAltErrorListener receive the outcome. They share
 * the loading flag, which keeps the scroll listener from sending a second request while one is
 * pending.
 */
package app.home.images;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrano.Marathi.HomeImagesActivity;
import com.jalrano.Marathi.R;
import com.jalrano.Marathi.utilities.AppController;

import app.feed.adapter.ImageAdapter;
import app.model.AppLanguage;
import app.model.Post;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ImagesAltFragment extends Fragment implements HomeImagesActivity.Refreshable {

    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    public List<Post> posts, fetchedPosts;
    public Context context;

    public SwipeRefreshLayout swipeRefresh;

    /**
     * Cursor sent as lastPostId in the filter of a load-more request; it starts at 0.
     */
    public Long lastPostId = (long) 0;
    /**
     * loading is set by loadPosts and cleared by the error listener, onResume and a pull; while it
     * is true, scrolling sends nothing. refreshRequested marks a pull-to-refresh and is reset in
     * onResume.
     */
    public boolean loading = false, refreshRequested = false;
    /** The feed request last sent; a pull-to-refresh cancels it so an older page cannot land on the new list. */
    public JsonObjectRequest feedRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_images, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_videosRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        // posts was created in onCreate, which runs before onCreateView, so the adapter gets a
        // non-null list.
        adapter = new ImageAdapter(context,posts);

        adapter.notifyDataSetChanged();

        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    int firstVisibleItemPositions[] = null,
                            visibleItemCount = layoutManager.getChildCount(),
                            totalItemCount = layoutManager.getItemCount();

                    // Passing null makes the layout manager allocate one entry per column, and
                    // only the first column is checked. Example: first visible 8, 4 visible, 13
                    // total gives 8 + 4 >= 12, so the next page loads; a list under 10 items never
                    // pages.
                    firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions);
                    // near the end of the list: fetch the next page
                    if (!loading && (firstVisibleItemPositions[0] + visibleItemCount >= totalItemCount-1 && firstVisibleItemPositions[0] >= 0 && totalItemCount >= 10)) {
                        loadPosts(true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancels a pending page request, so its page cannot land on the reloaded list, and
                // clears loading so a pull always sends a request.
                if (feedRequest != null) feedRequest.cancel();
                loading = false;
                refreshRequested = true;
                loadPosts(false);
            }
        });
        // The spinner is cleared 2000 ms after the view is built, whatever state any request is
        // in.
        swipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false); //cancel progreess spinner
            }
        }, 2000);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Both flags reset on each resume, so a request left pending at pause no longer blocks
        // paging.
        refreshRequested = false;
        loading = false;

        if (posts != null && posts.size() <= 0) {
            loadPosts(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void loadPosts(boolean loadMore) {
        // Set before the request is built, so scroll events during the round trip cannot queue
        // duplicates.
        loading = true;

        JSONObject params = new JSONObject();
        String url = "https://feed.example/" + getString(R.string.get_ImgIposts);
        try {
            JSONObject filter = new JSONObject();
            // The body is {"filter":{"languageCode", "lastPostId"}}, and the cursor is left out
            // for a first page or refresh. A JSON error is printed, and the request still goes out
            // with whatever was built.
            filter.put("languageCode", AppLanguage.current.languageCode);
            if (loadMore) {
                filter.put("lastPostId", lastPostId);
            }
            params.put("filter", filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                params, new ImagesAltSuccessListener(this, loadMore), new ImagesAltErrorListener(this));
        feedRequest = jsonRequest;

        AppController.getInstance().addToLongRequestQueue(jsonRequest, "GET_POSTS_VIDEOS_IMAGES");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        posts = new ArrayList<>();
        context = getContext();
    }

    @Override
    public void refresh() {
        // Only scrolls to the top; nothing is reloaded, and a detached fragment is skipped.
        if (isAdded()) {
            recyclerView.scrollToPosition(0);
        }
    }

}
