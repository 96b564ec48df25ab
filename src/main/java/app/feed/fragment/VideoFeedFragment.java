/*
 * Shows a two-column staggered grid of video posts and fills it from JSON POST requests sent
 * through AppController's long request queue. loadPosts builds the request, stores it in
 * feedRequest and sets isLoading. VideoFeedListener gets the reply along with this fragment and
 * the loadMore flag, and VideoFeedErrorListener gets failures along with this fragment. Scrolling
 * near the end asks for the next page, a pull-to-refresh cancels the pending request and reloads
 * from the start, and onResume loads the first page when the list is empty.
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

/**
 * Two-column staggered grid of video posts with paging on scroll and pull-to-refresh.
 */
public class VideoFeedFragment extends Fragment implements HomeActivity.Refreshable{
    public RecyclerView recyclerView;
    public Context context;
    public VideoListAdapter adapter;
    /**
     * Created in onCreate and handed to the adapter by reference, so filling this list and then
     * notifying the adapter updates the grid.
     */
    public List<Post> posts;
   public List<Post> pendingPosts;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Sent as the paging point only when loadMore is true. This class never changes it from its
     * starting 0.
     */
    public Long lastPostId = 0l;
    /**
     * Set by every loadPosts call and cleared by onResume and onRefresh. While it is true,
     * scrolling asks for no further page.
     */
    public boolean isLoading = false;
    public boolean isRefreshing = false;
    /** The feed request last sent; a pull-to-refresh cancels it so an older page cannot land on the new list. */
    public JsonObjectRequest feedRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_videos_images, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_videosRecyclerView);
        // Tells RecyclerView that changes to the items never change the list's own size, which
        // spares a full layout pass on each change.
        recyclerView.setHasFixedSize(true);
        // Without an item animator, inserts and changes show with no animation.
        recyclerView.setItemAnimator(null);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        // context and posts both come from J.
        adapter = new VideoListAdapter(context, posts);
        adapter.notifyDataSetChanged();
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    int childCount = layoutManager.getChildCount();
                    int itemCount = layoutManager.getItemCount();
                    // Only the first entry of the returned array is used.
                    int lastVisibleItemPosition = layoutManager.findFirstVisibleItemPositions(null)[0];
                    // E.g. childCount 6, last visible 13, itemCount 20: 19 >= 19, so the next page
                    // loads. itemCount >= 10 keeps a short first page from paging.
                    if (!isLoading && (childCount + lastVisibleItemPosition) >= (itemCount - 1) && lastVisibleItemPosition >= 0 && itemCount >= 10) {

                        loadPosts(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A page request still in flight is cancelled, so it cannot land on the reloaded
                // list, and isLoading is cleared so the refresh goes out.
                if (feedRequest != null) feedRequest.cancel();
                isLoading = false;
                isRefreshing = true;
                loadPosts(false);
            }
        });

        // Hide the refresh indicator after two seconds
        swipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs once, two seconds after the view is built, whether or not a load is still
                // running.
                swipeRefresh.setRefreshing(false);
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
        // Both flags are reset on resume. The first page loads only when the list is empty.
        isLoading = false;
        isRefreshing = false;
        if(posts!=null && posts.size() <= 0) {
            loadPosts(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Each call replaces feedRequest, so a refresh can cancel only the most recent request. An
     * older request that is still in flight is left running.
     */
    public final void loadPosts(final boolean loadMore) {
        isLoading = true;
        JSONObject jsonRequest = new JSONObject();
        // getString needs the fragment to be attached, so a call after it is detached throws
        // IllegalStateException.
        String url = "https://posts.example/" + getString(R.string.get_Vposts);
        try {
            JSONObject filter = new JSONObject();
            // languageCode is always sent. lastPostId is sent only when loading more.
            filter.put("languageCode", AppLanguage.current.languageCode);
            if (loadMore)
                filter.put("lastPostId", this.lastPostId);
            jsonRequest.put("filter", filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                url, jsonRequest, new VideoFeedListener(this, loadMore), new VideoFeedErrorListener(this));
        feedRequest = jsObjRequest;
        // Sent on the long request queue.
        AppController.getInstance().addToLongRequestQueue(jsObjRequest, "GET_POSTS_VIDEOS_IMAGES");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so this list and context already exist when the
        // adapter is built on them.
        this.posts = new ArrayList();
        context=getContext();

    }

    @Override
    public void refresh() {
        // Jumps straight to the top with no smooth scroll, and only while the fragment is
        // attached.
        if (isAdded()) {
            this.recyclerView.scrollToPosition(0);
        }
    }
}
