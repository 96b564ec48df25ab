/*
 * Parses the "feed" array into Post objects. It requires the same fields as the other feeds, reads
 * counts and flags with defaults, and then redraws the whole adapter.
 */
package app.myposts;

import com.android.volley.Response;

import app.model.Post;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the profile's posts. loadMore appends the page; otherwise the page replaces the
 * list. The list is changed in place (the adapter holds it), lastPostId becomes the cursor of the
 * last entry added, and adapter.loading is cleared so the next page can load.
 */
public class PostsResponseListener implements Response.Listener<JSONObject> {
    public final MyPostsFragment fragment;
    public final boolean loadMore;

    public PostsResponseListener(MyPostsFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // Cleared before parsing, so a replace whose response fails to parse leaves the list
            // empty rather than showing the old page.
            if (!loadMore) {
                fragment.posts.clear();
            }
            JSONArray feed = response.getJSONArray("feed");
            for (int i = 0; i < feed.length(); i++) {
                JSONObject item = feed.getJSONObject(i);
                Post post = new Post();
                post.id = item.getString("id");
                if (!item.isNull("status")) {
                    post.status = item.getString("status");
                }
                post.name = item.getString("name");
                post.timeStamp = item.getLong("timeStamp");
                post.url = item.getString("url");
                post.image = item.getString("image");
                post.setProfilePic(item.getString("profilePic"));
                post.uid = item.getString("uid");
                // Missing optional fields fall back to defaults: type becomes "text" and the
                // counts and flags become 0 or false, so only the required fields above can end
                // parsing.
                post.type = item.optString("type", "text");
                post.liked = item.optBoolean("liked", false);
                post.follow = item.optInt("follow", 0);
                post.likeCount = item.optLong("likeCount", 0L);
                // The counts come from the server's short names "comment", "share", "wapp" and
                // "download", the last going into saveCount.
                post.commentCount = item.optLong("comment", 0L);
                post.shareCount = item.optLong("share", 0L);
                post.whatsappCount = item.optLong("wapp", 0L);
                post.saveCount = item.optLong("download", 0L);
                fragment.posts.add(post);
                fragment.lastPostId = post.timeStamp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after a parse failure too, so posts added before it still show; even an append uses
        // a full redraw.
        fragment.adapter.notifyDataSetChanged();
        fragment.adapter.loading = false;
    }
}
