/*
 * Shows a paged two-column image grid filled by POST requests, with pull-to-refresh and load-more
 * on scroll. onCreate makes the posts list. onCreateView sets up the grid, the scroll trigger and
 * the refresh handler, and onResume asks for the first page while the list is empty. loadPosts
 * sends the request with LatestFeedResponseListener and LatestFeedErrorListener; these fill posts,
 * move lastPostId forward and clear loading. feedRequest keeps the pending request so that a
 * pull-to-refresh can cancel it before reloading.
 */
package app.home.images;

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
import com.jalrano.Marathi.HomeImagesActivity;
import com.jalrano.Marathi.R;
import com.jalrano.Marathi.utilities.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.feed.adapter.ImageAdapter;
import app.model.AppLanguage;
import app.model.Post;

public class LatestFeedFragment extends Fragment implements HomeImagesActivity.Refreshable {
    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    public List<Post> posts;
    /**
     * The posts from the most recent reply; the response listener makes a new list each time and
     * then adds it to posts.
     */
    public List<Post> newPosts;

    public SwipeRefreshLayout refreshLayout;

    /**
     * Paging cursor: the timeStamp of the last post of the latest page. It is sent only with
     * load-more requests, starts at 0 and is not cleared by a refresh.
     */
    public Long lastPostId = 0L;
    /**
     * Captured in onCreate and given to the adapter.
     */
    public Context context;

    /**
     * Set by loadPosts and cleared by either listener or by onResume; while it is true, scrolling
     * sends no request.
     */
    public boolean loading = false;
    /**
     * Set by a pull-to-refresh so that the response listener stops the spinner; reset in onResume.
     */
    public boolean refreshing = false;
    /** The feed request last sent; a pull-to-refresh cancels it so an older page cannot land on the new list. */
    public JsonObjectRequest feedRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_images, container, false);
        recyclerView = view.findViewById(R.id.rv_videosRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        refreshLayout = view.findViewById(R.id.refresh);
        // two-column staggered grid
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        // posts was made in onCreate; the listeners modify this list in place and then notify the
        // adapter.
        adapter = new ImageAdapter(context, posts);
        adapter.notifyDataSetChanged();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {

                    int totalItemCount = layoutManager.getItemCount();
                    int visibleItemCount = layoutManager.getChildCount();
                    int[] firstVisibleItems = null;

                    // Passing null lets the layout manager allocate an array with one slot per
                    // span, two here; slot 0 holds the first column's first visible position.
                    firstVisibleItems = layoutManager.findFirstVisibleItemPositions(firstVisibleItems);
                    int pastVisibleItems = firstVisibleItems[0];

                    // Requests the next page once the visible range reaches the second-to-last
                    // item. For example, 10 items, 4 children and a first visible position of 5
                    // give 9 >= 9. -1 means nothing is visible, and fewer than 10 items never
                    // page.
                    if (!loading
                            && ((visibleItemCount + pastVisibleItems) >= totalItemCount - 1)
                            && (pastVisibleItems) >= 0 && totalItemCount >= 10) {
                        loadPosts(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancels the pending feed request, so its page cannot land on the reloaded list.
                // loadPosts sets loading again. refreshing tells the response listener to stop the
                // spinner.
                if (feedRequest != null) feedRequest.cancel();
                loading = false;
                refreshing = true;
                loadPosts(false);
            }
        });

        // Hides the spinner two seconds after the view is created, regardless of any pending load.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 2000);
        return view;
    }

    @Override
    public void refresh() {
        // Scrolls to the top and reloads nothing; it does nothing while the fragment is detached.
        if (isAdded()) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // The flags are reset before super.onResume, so a load left pending while away stops
        // blocking the scroll trigger.
        refreshing = false;
        loading = false;
        super.onResume();
        // Loads the first page only for an empty list, so a filled grid is kept on return.
        if (posts != null && posts.size() <= 0) {
            loadPosts(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void loadPosts(boolean loadMore) {
        // Set before building the request, so scroll events that arrive during that time cannot
        // start another load.
        loading = true;
        JSONObject requestPayload = new JSONObject();
        // A fixed base plus a path taken from a string resource.
        String getUrl = "https://feed.example/" + getString(R.string.get_Imglposts);
        try {
            // The body has the form {"filter":{"languageCode":...,"lastPostId":...}}; the cursor
            // is added only for load-more, so first loads and refreshes omit it.
            JSONObject filter = new JSONObject();
            filter.put("languageCode", AppLanguage.current.languageCode);
            if (loadMore) {
                filter.put("lastPostId", lastPostId);
            }
            requestPayload.put("filter", filter);
        } catch (Exception e) {
            // A JSON error is only printed; the request goes out with what was built.
            e.printStackTrace();
        }
        // loadMore becomes the listener's append flag, which decides whether the page is added or
        // replaces the list.
        JsonObjectRequest getFeedRequest = new JsonObjectRequest(Request.Method.POST, getUrl, requestPayload, new LatestFeedResponseListener(this, loadMore), new LatestFeedErrorListener(this));
        // Stored so that onRefresh can cancel it; replaced by each new load.
        feedRequest = getFeedRequest;
        // Uses the tag "GET_POSTS_VIDEOS_IMAGES", the same tag that FilteredFeedFragment uses.
        AppController.getInstance().addToLongRequestQueue(getFeedRequest, "GET_POSTS_VIDEOS_IMAGES");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView, so the adapter and onResume's size check find a list.
        posts = new ArrayList<>();
        this.context = getContext();
    }
}
