/*
 * Handles a successful feed response for StatusVideosFragment. It parses the "feed" array into
 * Post objects in the fragment's pendingPosts and advances lastPostId. It then either appends them
 * to posts and posts an insert notice, or replaces posts and redraws everything. Parse errors are
 * only logged, and loading is cleared in every case.
 */
package app.feed.videos;

import android.util.Log;

import com.android.volley.Response;

import app.model.Post;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses one feed page; loadMore chooses appending over replacing the fragment's list.
 */
public class StatusVideosResponseListener implements Response.Listener<JSONObject> {

    public final StatusVideosFragment fragment;
    /**
     * Copied from loadPosts' more argument and fixed for this request.
     */
    public final boolean loadMore;

    public StatusVideosResponseListener(StatusVideosFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onResponse(JSONObject res) {

        try {
            // Replaced first, so after a parse error it keeps the posts read before it, and those
            // are still applied below.
            fragment.pendingPosts = new ArrayList<>();

            // A response without a "feed" array throws here and leaves pendingPosts empty, so an
            // append adds nothing and a replace empties the list.
            JSONArray jsonArray = res.getJSONArray("feed");

            int length = jsonArray.length();

            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    Post p = new Post();
                    p.id = obj.getString("id");

                    // status is optional; isNull is also true for a missing key. The other getters
                    // throw and end the loop.
                    if (!obj.isNull("status")) {
                        p.status = obj.getString("status");

                    }
                    p.name = obj.getString("name");

                    p.timeStamp = obj.getLong("timeStamp");

                    p.url = obj.getString("url");

                    p.image = obj.getString("image");

                    p.setProfilePic(obj.getString("profilePic"));

                    p.uid = obj.getString("uid");

                    fragment.pendingPosts.add(p);

                    // Ends as the last added item's timeStamp, so a page that fails partway resumes
                    // after the last post shown; an empty feed leaves the cursor unchanged.
                    fragment.lastPostId = obj.getLong("timeStamp");

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (loadMore) {
            Log.e("in viewmore","imgfrag");
            // Read before addAll, so it is the first new index: 20 existing posts plus 8 new give
            // a range that starts at 20.
            final int currentSize = fragment.posts.size();
            fragment.posts.addAll(currentSize, fragment.pendingPosts);

            // The notice runs later on the RecyclerView's queue; until then, posts already holds
            // the new items.
            fragment.recyclerView.post(new StatusVideosInsertRunnable(this, currentSize));
        } else {
            if (fragment.posts != null) {
                fragment.posts.clear();
            }
            fragment.posts.addAll(0, fragment.pendingPosts);

           // The whole list was replaced, so every item is rebound instead of reporting a range.
           fragment.adapter.notifyDataSetChanged();

            // Only a swipe-started load sets refreshing; otherwise the spinner is left to the
            // delayed hide set up in onCreateView.
            if (fragment.refreshing) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }

        fragment.loading = false;

    }
}
