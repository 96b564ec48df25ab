package app.feed.fragment;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Post;

/**
 * Parses a page and always appends to fragment.posts, whatever loadMore says. A refresh relies on
 * the caller clearing the list first.
 */
public class TrendingResponseListener implements Response.Listener<JSONObject> {
    public final TrendingFragment fragment;
    public final boolean loadMore;

    public TrendingResponseListener(TrendingFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // Stopped before parsing, so a parse failure still hides the indicator.
        this.fragment.swipeRefresh.setRefreshing(false);
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("feed");
            int length = jsonArray.length();
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    JSONObject postObject = jsonArray.getJSONObject(i);
                    Post post = new Post();
                    post.id = postObject.getString("id");
                    if (!postObject.isNull("status")) {
                        post.status = postObject.getString("status");
                    }

                    post.name = postObject.getString("name");
                    post.timeStamp = postObject.getLong("timeStamp");
                    post.url = postObject.getString("url");
                    // In the "text" category every post is typed "text" and the server's type
                    // field is ignored. category must be non-null.
                    if (this.fragment.category.equalsIgnoreCase("text")) {
                        post.type = "text";
                    } else {
                        post.type = postObject.getString("type");
                    }
                    post.image = postObject.getString("image");
                    post.setProfilePic(postObject.getString("profilePic"));
                    post.uid = postObject.getString("uid");
                    this.fragment.posts.add(post);
                    // Ends as the timeStamp of the last entry added. The next page request sends it
                    // as lastPostId, so a page that fails partway resumes after the last post
                    // shown.
                    this.fragment.lastPostId = postObject.getLong("timeStamp");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when parsing fails, so scrolling can ask for the next page. An empty page
        // leaves lastPostId unchanged.
        this.fragment.adapter.loading = false;
        this.fragment.adapter.notifyDataSetChanged();
    }
}
