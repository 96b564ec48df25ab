/*
 * Shows a paged post feed in a two-column staggered grid, fetched from the endpoint named by
 * R.string.get_VBposts. loadPosts builds a POST body with the current language code and, for later
 * pages, the lastPostId cursor, stores the request in feedRequest and queues it;
 * VideosResponseListener fills posts and the adapter, and VideosErrorListener handles failures.
 * The loading flag is shared with both listeners: loadPosts sets it, each listener clears it, and
 * the scroll listener sends no page request while it is set. onResume loads the first page
 * whenever the list is empty.
 */
package app.feed.videos;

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
import com.jalrano.Marathi.HomeVideosActivity;
import com.jalrano.Marathi.R;
import com.jalrano.Marathi.utilities.AppController;

import app.feed.adapter.VideoListAdapter;
import app.model.AppLanguage;
import app.model.Post;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideosFragment extends Fragment implements HomeVideosActivity.Refreshable {

    /**
     * The page parsed by the latest response; replaced by the response listener each time and
     * sized by the insert runnable.
     */
    public List<Post> newPosts;
    /**
     * Shared with the adapter, so the listeners change it in place with clear and addAll rather
     * than assigning a new list.
     */
    public List<Post> posts;
    public RecyclerView recyclerView;
    public VideoListAdapter adapter;

    public SwipeRefreshLayout refreshLayout;
    public Context context;
    /**
     * Sent only with view-more requests; starts at 0 before any page has been parsed.
     */
    public Long lastPostId = 0l;
    /**
     * True from loadPosts until a listener answers; keeps the scroll listener from stacking page
     * requests.
     */
    public boolean loading = false;
    /**
     * Set by a swipe so the response listener stops the spinner; onResume resets it.
     */
    public boolean refreshing = false;
    /** The feed request last sent; a pull-to-refresh cancels it so an older page cannot land on the new list. */
    public JsonObjectRequest feedRequest;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_videos_images, container, false);
        recyclerView = rootView.findViewById(R.id.rv_videosRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);

        refreshLayout = rootView.findViewById(R.id.refresh);

        // Built over the posts list created in onCreate, so the two share one list.
        adapter = new VideoListAdapter(context,posts);

        adapter.notifyDataSetChanged();
        // Two vertical columns; findFirstVisibleItemPositions returns one position per column, and
        // index 0 is the first column's.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {

                    int firstVisibleItem = layoutManager.getChildCount();
                    int visibleItemCount = layoutManager.getItemCount();
                    int totalItemCount = layoutManager.findFirstVisibleItemPositions(null)[0];
                    // Adds the child views on screen (firstVisibleItem) to the first column's
                    // first visible position (totalItemCount) and compares with the item count
                    // (visibleItemCount) minus one. Example: 6 children, position 14 and 20 items
                    // give 20 >= 19, so the next page loads; with under 10 items, while loading is
                    // set, or at position -1, nothing is sent.
                    if (!loading && (firstVisibleItem + totalItemCount >= visibleItemCount - 1) && totalItemCount >= 0 && visibleItemCount >= 10) {

                        loadPosts(true);
                    }
                } catch (Exception e) {
                    // Any exception during the check is only logged, so scrolling carries on.
                    e.printStackTrace();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Cancels a pending page request so it cannot land on the reloaded list, and clears
                // loading so the refresh goes out. The refreshing flag lets the listener stop the
                // spinner.
                if (feedRequest != null) feedRequest.cancel();
                loading = false;
                refreshing = true;
                loadPosts(false);
            }
        });

        //after 2 seconds stop the refreshLayout
        refreshLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs once, 2000 ms after the view is built, whatever state the request is in.
                refreshLayout.setRefreshing(false);
            }
        }, 2000L);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags reset on each resume, so a request left unanswered while paused cannot keep
        // paging blocked.
        refreshing = false;
        loading = false;

        if (posts!=null) {
            // Only an empty list loads the first page here; existing posts are kept on return.
            if (posts.size() <= 0) {
                loadPosts(false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Sets loading first so a scroll during the build cannot start a second request. Without
     * isViewMore no lastPostId is sent, which asks for the newest page.
     */
    public final void loadPosts(boolean isViewMore) {
        loading = true;
        JSONObject params = new JSONObject();
        final String URL = "https://app.example/" + getString(R.string.get_VBposts);
        try {
            JSONObject filter = new JSONObject();
            filter.put("languageCode", AppLanguage.current.languageCode);
            if (isViewMore){
                filter.put("lastPostId", lastPostId);
            }
            params.put("filter", filter);
        } catch (Exception e) {
            // A JSON error only logs, and the request is still sent with whatever params held.
            e.printStackTrace();
        }

        // isViewMore reaches the response listener as append, choosing between replacing and
        // extending posts.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                Request.Method.POST, URL, params,
                new VideosResponseListener(this,isViewMore),
                new VideosErrorListener(this));
        // Overwritten by each call, so a swipe can cancel only the most recent request.
        feedRequest = jsonRequest;

        // Add the request to the request queue
        AppController.getInstance().addToLongRequestQueue(jsonRequest, "GET_POSTS_VIDEOS_IMAGES");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView builds the adapter over it and before onResume checks its
        // size.
        posts = new ArrayList<>();
        context = getContext();

    }

    @Override
    public void refresh() {
        // Does nothing while the fragment is not attached to an activity.
        if (isAdded()) {
            recyclerView.scrollToPosition(0);
        }
    }
}
