/*
 * Shows posts in a two-column staggered grid and loads them from the backend a page at a time.
 * loadPosts sets loading, sends a JSON filter with the app language and, for later pages, the
 * lastPostId cursor, and queues the request. ScPostsResponseListener then appends to posts or
 * replaces them and clears loading; ScPostsErrorListener only clears loading. Both listeners write
 * this fragment's public fields directly, and the adapter is built on the same posts list, so
 * their edits appear once the adapter is notified. onCreate must run before onCreateView, because
 * onCreate creates that list.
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

public class ScPostsFragment extends Fragment implements HomeVideosActivity.Refreshable{
    /**
     * Paging cursor sent as lastPostId. The response listener sets it to each parsed post's
     * timeStamp, so it ends at the last post of the page.
     */
    public Long lastPostId = 0L;
    /**
     * True while a feed request is out. The scroll listener asks for no further page until a
     * listener sets it back to false.
     */
    public boolean loading = false;
    public boolean refreshing = false;
    /** The feed request last sent; a pull-to-refresh cancels it so an older page cannot land on the new list. */
    public JsonObjectRequest feedRequest;
    /**
     * Backing list shared with the adapter. The response listener appends to it, or clears and
     * refills it.
     */
    public List<Post> posts;
    public VideoListAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Posts parsed from the latest reply; the listener rebuilds it on each reply.
     */
    public List<Post> pendingPosts;
    public SwipeRefreshLayout swipeRefresh;
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_videos_images, container, false);

        recyclerView = root.findViewById(R.id.rv_videosRecyclerView);

        recyclerView.setHasFixedSize(true);
        // With no item animator, appended pages and full reloads redraw without item animations.
        recyclerView.setItemAnimator(null);

        swipeRefresh = root.findViewById(R.id.refresh);



        adapter = new VideoListAdapter(context, posts);

        adapter.notifyDataSetChanged();

        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    // This is the first visible position in the first column. It is negative when
                    // no item is laid out, and the check below rules that case out.
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPositions(null)[0];

                    if (!loading) {

                        // Loads the next page once the visible items reach the second-to-last
                        // post. For example, 4 visible from position 6 with 11 loaded gives 10 >=
                        // 10. A list of fewer than 10 posts never pages.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount - 1 && firstVisibleItemPosition >= 0 && totalItemCount >= 10 ) {

                            loadPosts(true);

                        }

                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }

            }
        });


        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Cancels a pending page request so it cannot land on the reloaded list, and clears
                // loading so the swipe reloads; refreshing lets the listener stop the spinner.
                if (feedRequest != null) feedRequest.cancel();
                loading = false;
                refreshing = true;
                loadPosts(false);
            }
        });

        // Hides the spinner two seconds after the view is built, whether or not a request has
        // finished.
        swipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        }, 2000);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are reset on return, so a request that got no answer while paused does not
        // block new loads.
        refreshing = false;
        loading = false;

        // Only an empty list triggers a first-page load; a list kept from before is shown as it
        // is.
        if (posts != null && posts.size() <= 0) {
            loadPosts(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void refresh() {
        // Scrolls to the top only while the fragment is attached to an activity.
        if (isAdded()) {
            recyclerView.scrollToPosition(0);
        }
    }


    public final void loadPosts(boolean more) {
        // Set before the request is built, so scroll events that arrive in the meantime don't send
        // a second request.
        loading = true;

        JSONObject jsonRequest = new JSONObject();

        String url = new StringBuilder("https://app-backend.example/")
                .append(getString(R.string.get_Vscposts)).toString();


        // The body is {"filter":{"languageCode":…,"lastPostId":…}}; a first page or a refresh
        // omits the cursor. If building fails, the error is printed and the request is still sent
        // with whatever was added.
        try {
            JSONObject filter = new JSONObject();
            filter.put("languageCode", AppLanguage.current.languageCode);

            if (more) {
                filter.put("lastPostId", lastPostId);
            }

            jsonRequest.put("filter", filter);

        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonRequest, new ScPostsResponseListener(this, more), new ScPostsErrorListener(this));
        feedRequest = jsonObjectRequest;

        // The tag is the same one the other feed fragment in this package uses for its requests.
        AppController.getInstance().addToLongRequestQueue(jsonObjectRequest, "GET_POSTS_VIDEOS_IMAGES");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment, before onCreateView wraps it in the adapter; the context is
        // taken here for that adapter.
        posts = new ArrayList<>();
        context = getContext();
    }


}
