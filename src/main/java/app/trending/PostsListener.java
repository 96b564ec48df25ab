/*
 * Volley success handler for one page of trending posts. It stops the swipe indicator, turns each
 * "feed" entry into a Post appended to fragment.posts, and records the last timeStamp in
 * fragment.lastPostId. It then unlocks the adapter's paging and redraws. Its state is all shared
 * with TrendingFragment: posts, lastPostId, adapter and swipeRefresh.
 */
package app.trending;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Post;
import com.android.volley.Response;

/**
 * Parses a page of category posts and appends it to fragment.posts. A refresh relies on the caller
 * clearing the list first; fetchMore is kept only for the caller's record.
 */
public class PostsListener implements Response.Listener<JSONObject> {
    public final TrendingFragment fragment;
    public final boolean fetchMore;

    public PostsListener(TrendingFragment fragment, boolean fetchMore) {
        this.fragment = fragment;
        this.fetchMore = fetchMore;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // Stopped before parsing, so a parse failure still hides the indicator.
        fragment.swipeRefresh.setRefreshing(false);
        try {
            // A response without "feed" throws at once. Nothing is added, and control jumps to the
            // catch.
            JSONArray jsonArray = jsonObject.getJSONArray("feed");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                Post post = new Post();
                post.id = item.getString("id");
                // status is the only optional key. Any other missing key throws at that entry, and
                // the entries before it stay added. For example, if the third entry lacks "url",
                // two posts are kept.
                if (!item.isNull("status")) {
                    post.status = item.getString("status");
                }
                post.name = item.getString("name");
                post.timeStamp = item.getLong("timeStamp");
                post.url = item.getString("url");
                post.type = item.getString("type");
                post.image = item.getString("image");
                // The profile picture goes through the setter, unlike the other fields, which are
                // assigned directly.
                post.setProfilePic(item.getString("profilePic"));
                post.uid = item.getString("uid");
                fragment.posts.add(post);
                // Ends as the timeStamp of the last entry added; the next page request sends it as
                // lastPostId, so a page that fails partway resumes after the last post shown.
                fragment.lastPostId = item.getLong("timeStamp");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when parsing fails, so scrolling can ask for the next page.
        fragment.adapter.loading = false;
        // Redraws the whole list, so appended and cleared-then-refilled pages are handled the same
        // way.
        fragment.adapter.notifyDataSetChanged();
    }
}
