/*
 * Shows an image feed in a two-column staggered grid, loaded in pages from a POST endpoint, with
 * pull-to-refresh and scroll-to-top. onCreate makes the posts list and captures the context before
 * onCreateView hands both to the ImageAdapter. loadPosts sets loading and queues a request whose
 * ImagesSuccessListener fills posts, moves lastPostId and clears loading, while
 * ImagesErrorListener stops the spinner and clears loading. onResume starts the first load
 * whenever posts is empty.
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

public class ImagesFragment extends Fragment implements HomeActivity.Refreshable {

    public RecyclerView recyclerView;
    public List<Post> posts;
    /**
     * Items parsed from the latest response; replaced on each response by ImagesSuccessListener,
     * which then appends them to posts or copies them in.
     */
    public List<Post> morePosts;
    public ImageAdapter adapter;
    public Context context;
    /**
     * Cursor for the next page: the timeStamp of the last post parsed, sent as lastPostId only on
     * load-more requests.
     */
    public Long lastPostId = 0l;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set by loadPosts and cleared by either listener, by a pull and by onResume; while set,
     * scrolling starts no new page.
     */
    public boolean loading = false;
    /**
     * Set by a pull so the success listener stops the spinner after a full reload; onResume clears
     * it.
     */
    public boolean refreshing = false;
    /** The feed request last sent; a pull-to-refresh cancels it so an older page cannot land on the new list. */
    public JsonObjectRequest feedRequest;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_images, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_videosRecyclerView);
        recyclerView.setHasFixedSize(true);
        swipeRefresh=(SwipeRefreshLayout) view.findViewById(R.id.refresh);

        // posts was made in onCreate, which runs before onCreateView, so the adapter gets a list
        // that outlives this view and still holds earlier posts when the view is rebuilt.
        adapter = new ImageAdapter(context, posts);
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
                            int lastPositionInt = layoutManager.findFirstVisibleItemPositions(null)[0];

                            // load the next page when the end of the list is reached
                            if (!loading && ((visibleItemCount + lastPositionInt) >= (totalItemCount - 1)) && (lastPositionInt >= 0) && (totalItemCount >= 10)) {
                                // Example: 30 items, 8 children laid out, first visible at 21: 8 +
                                // 21 = 29 reaches 30 - 1, so the next page loads; a list under 10
                                // items never pages.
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
                // A pending page load is cancelled, so it cannot land on the reloaded list, and
                // loading is cleared so the refresh goes out; refreshing tells the success listener
                // to stop the spinner.
                if (feedRequest != null) feedRequest.cancel();
                loading = false;
                refreshing = true;
                loadPosts(false);
            }
        });
        // Forces the spinner off two seconds after the view is built, whether or not a load has
        // finished.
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
        refreshing = false;
        loading = false;
        super.onResume();
        // A non-empty list is kept as it is, so coming back to the fragment does not refetch.
        if (posts != null && posts.size() <= 0) {
            loadPosts(false);
        }
    }
    /**
     * With loadMore false the filter holds only languageCode and asks for the first page; with it
     * true, lastPostId is added as the paging cursor.
     */
    public final void loadPosts(final boolean loadMore) {
        loading = true;
        JSONObject request = new JSONObject();
        String url = new StringBuilder()
                .append("https://feed.example/")
                .append(getString(R.string.get_GmImgposts))
                .toString();
        try {
            JSONObject filter = new JSONObject();
            filter.put("languageCode", AppLanguage.current.languageCode);
            if (loadMore) {
                filter.put("lastPostId", lastPostId);
            }
            request.put("filter", filter);
        } catch (Exception e) {
            // A failure while filling the filter is printed and the request is sent anyway with
            // the fields put so far.
            e.printStackTrace();
        }
        // loadMore travels into the success listener as its append flag, choosing between adding
        // to posts and replacing them.
        JsonObjectRequest postsReq = new JsonObjectRequest(Request.Method.POST, url, request, new ImagesSuccessListener(this,loadMore), new ImagesErrorListener(this));
        feedRequest = postsReq;
        AppController.getInstance().addToLongRequestQueue(postsReq, "GET_POSTS_VIDEOS_IMAGES");
    }

    @Override
    public void refresh() {
        // Scrolls to the top only while isAdded() holds.
        if (isAdded())
            recyclerView.scrollToPosition(0);
    }
}
