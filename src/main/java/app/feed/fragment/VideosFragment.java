/*
 * Shows a video feed as a two-column staggered grid of thumbnails, paged from a POST endpoint,
 * with pull-to-refresh and scroll-to-top. onCreate makes the posts list that VideoListAdapter
 * keeps by reference, so VideosSuccessListener can change posts and then notify the adapter.
 * loadPosts sets loading and queues the request with VideosSuccessListener and
 * VideosErrorListener, both of which clear loading when the reply arrives; onResume loads the
 * first page only when posts is empty.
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

import app.feed.adapter.VideoListAdapter;
import app.model.AppLanguage;
import app.model.Post;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideosFragment extends Fragment implements HomeActivity.Refreshable {

    public RecyclerView recyclerView;
    public VideoListAdapter adapter;
    public List<Post> posts;
    /**
     * Latest parsed page, replaced on each response by VideosSuccessListener and read by
     * ItemRangeInsertRunnable for the inserted count.
     */
    public List<Post> morePosts;

    public Context context;
    /**
     * Cursor: the timeStamp of the last post parsed, sent as lastPostId only on load-more
     * requests.
     */
    public Long lastPostId = 0L;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Blocks scroll paging from loadPosts until a listener, a pull or onResume clears it.
     */
    public boolean loading = false;
    /**
     * Set by a pull so that only a full reload after a pull stops the spinner in the success
     * listener.
     */
    public boolean refreshing = false;
    /** The feed request last sent; a pull-to-refresh cancels it so an older page cannot land on the new list. */
    public JsonObjectRequest feedRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos_images, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_videosRecyclerView);
        recyclerView.setHasFixedSize(true);
        swipeRefresh=(SwipeRefreshLayout) view.findViewById(R.id.refresh);
        // context and posts come from onCreate, which runs before onCreateView; the adapter keeps
        // this posts list, so posts loaded before the view was rebuilt show again.
        adapter = new VideoListAdapter(context, posts);
        adapter.notifyDataSetChanged();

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
                            // First visible position in the first column; -1 when that column has
                            // nothing, which the check below rules out.
                            int lastPositionInt = layoutManager.findFirstVisibleItemPositions(null)[0];

                            // load the next page when the end of the list is reached
                            if (!loading && ((visibleItemCount + lastPositionInt) >= (totalItemCount - 1)) && (lastPositionInt >= 0) && (totalItemCount >= 10)) {
                                // Example: 12 items, 4 children laid out, first visible at 7: 4 +
                                // 7 = 11 reaches 12 - 1, so page two loads; below 10 items paging
                                // never starts.
                                loadPosts(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh(){
                // A pull cancels a pending page load, so it cannot land on the reloaded list, and
                // always starts a fresh load; refreshing lets the success listener stop the spinner.
                if (feedRequest != null) feedRequest.cancel();
                loading = false;
                refreshing = true;
                loadPosts(false);
            }
        });
        // Turns the spinner off two seconds after the view is built, even if a load is still
        // running.
        swipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        }, 2000);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        super.onResume();
        refreshing = false;
        loading = false;
        // Only an empty list loads here, so returning to the tab keeps the posts already shown.
        if (posts != null && posts.size() <= 0) {
            loadPosts(false);
        }
    }
    /**
     * loadMore sets both the body, where it adds lastPostId to the filter, and the listener's
     * append flag, which appends rather than replaces.
     */
    public final void loadPosts(final boolean loadMore) {
        loading = true;
        JSONObject request = new JSONObject();
        String url = new StringBuilder()
                .append("https://feed.example/")
                .append(getString(R.string.get_GMVposts))
                .toString();
        try {
            JSONObject filter = new JSONObject();
            filter.put("languageCode", AppLanguage.current.languageCode);
            if (loadMore) {
                filter.put("lastPostId", lastPostId);
            }
            request.put("filter", filter);
        } catch (Exception e) {
            // If building the filter throws, the request is still sent with what was put before
            // the error.
            e.printStackTrace();
        }
        JsonObjectRequest postsReq = new JsonObjectRequest(Request.Method.POST, url, request, new VideosSuccessListener(this,loadMore), new VideosErrorListener(this));
        feedRequest = postsReq;
        AppController.getInstance().addToLongRequestQueue(postsReq, "GET_POSTS_VIDEOS_IMAGES");
    }


    @Override
    public void refresh() {
        // Scrolls to the top only while the fragment is attached; otherwise nothing happens.
        if (isAdded())
            recyclerView.scrollToPosition(0);
    }
}
