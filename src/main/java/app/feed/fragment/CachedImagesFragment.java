/*
 * Shows an image feed in a two-column staggered grid, paged from a POST endpoint, and keeps its
 * inflated view when the view is rebuilt. onCreate makes the posts list, onCreateView builds the
 * grid once and wires scroll paging and pull-to-refresh, and onResume starts the first load when
 * the list is empty. loadPosts sets loading and queues the request with a response and an error
 * listener built from this fragment; within this class only onResume and a pull clear loading
 * again.
 */
package app.feed.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrano.Marathi.HomeActivity;
import com.jalrano.Marathi.R;
import com.jalrano.Marathi.utilities.AppController;

import app.feed.adapter.ImageAdapter;
import app.model.AppLanguage;
import app.model.Post;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CachedImagesFragment extends Fragment implements HomeActivity.Refreshable {

    public RecyclerView recyclerView;
    public List<Post> posts;
    public List<Post> morePosts;
    public ImageAdapter adapter;
    public Context context;
    /**
     * Paging cursor sent as lastPostId on load-more requests; this class only reads it, starting
     * from 0.
     */
    public Long lastPostId = 0l;
    public View cachedView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * True from loadPosts until cleared; while true, scrolling starts no further page load.
     */
    public boolean loading = false;
    /**
     * Set only by a pull; onResume resets it.
     */
    public boolean refreshing = false;
    /** The feed request last sent; a pull-to-refresh cancels it so an older page cannot land on the new list. */
    public JsonObjectRequest feedRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up in the activity's view; replaced by the lookup in the inflated layout on the
        // first onCreateView.
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.rv_videosRecyclerView);
        posts = new ArrayList<>();
        context = getContext();

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onResume() {
        refreshing = false;
        loading = false;
        super.onResume();
        // Only an empty list triggers a load here, so returning to the tab keeps the posts already
        // shown.
        if (posts != null && posts.size() <= 0) {
            loadPosts(false);
        }
    }
    /**
     * Without loadMore the filter holds only languageCode and asks for the first page; with it,
     * lastPostId is added as the cursor inside the same "filter" object.
     */
    public final void loadPosts(final boolean loadMore) {
        loading = true;
        JSONObject request = new JSONObject();
        String url = new StringBuilder()
                .append("https://feed.example/")
                .append(getString(R.string.get_Imgposts))
                .toString();
        try {
            JSONObject filter = new JSONObject();
            filter.put("languageCode", AppLanguage.current.languageCode);
            if (loadMore) {
                filter.put("lastPostId", lastPostId);
            }
            request.put("filter", filter);
        } catch (Exception e) {
            // If filling the filter throws, the request is still sent with whatever was put before
            // the failure.
            e.printStackTrace();
        }
        JsonObjectRequest postsReq = new JsonObjectRequest(Request.Method.POST, url, request, new PostsResponseListener(this,loadMore), new VideoPostsErrorListener(this));
        feedRequest = postsReq;
        AppController.getInstance().addToLongRequestQueue(postsReq, "GET_POSTS_VIDEOS_IMAGES");
    }

    @Override
    public View onCreateView(LayoutInflater i,final ViewGroup container,Bundle savedInstanceState){
        // the view is inflated once and reused afterwards
        if (cachedView==null){
            cachedView = i.inflate(R.layout.fragment_images, container, false);
            recyclerView = (RecyclerView) cachedView.findViewById(R.id.rv_videosRecyclerView);

            // If the layout has no grid with that id, no adapter or paging listener is attached,
            // but the refresh setup below still runs.
            if (recyclerView != null) {
                recyclerView.setHasFixedSize(true);
                adapter = new ImageAdapter(context, posts);
                final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(null);
                recyclerView.setAdapter(adapter);
                recyclerView.addOnScrollListener(
                        new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView rv, int dx, int dy) {
                                try {
                                    int visibleItemCount = layoutManager.getChildCount();
                                    int totalItemCount = layoutManager.getItemCount();
                                    // Position of the first visible item in the first column, or
                                    // -1 when that column shows nothing.
                                    int lastPositionInt = layoutManager.findFirstVisibleItemPositions(null)[0];

                                    // load the next page when the end of the list is reached
                                    if (!loading && ((visibleItemCount + lastPositionInt) >= (totalItemCount - 1)) && (lastPositionInt >= 0) && (totalItemCount >= 10)) {
                                        // Example: 20 items, 6 children laid out, first visible at
                                        // 13: 6 + 13 = 19 reaches 20 - 1, so the next page loads;
                                        // a list of fewer than 10 items never pages.
                                        loadPosts(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
            }
            swipeRefresh=(SwipeRefreshLayout) cachedView.findViewById(R.id.refresh);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
                @Override
                public void onRefresh(){
                    // A pull cancels a pending page load, so it cannot land on the reloaded list, and
                    // always starts a top reload.
                    if (feedRequest != null) feedRequest.cancel();
                    loading = false;
                    refreshing = true;
                    loadPosts(false);
                }
            });
            // Whatever the spinner state, it is switched off two seconds after the view is first
            // built.
            swipeRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(false);
                }
            }, 2000);
            // The first call returns the refresh layout found in the inflated view; later calls
            // return the inflated view itself.
            return swipeRefresh;
        }
        return cachedView;
    }
    @Override
    public void refresh() {
        // Scrolls to the top only while isAdded() holds.
        if (isAdded())
            recyclerView.scrollToPosition(0);
    }
}
