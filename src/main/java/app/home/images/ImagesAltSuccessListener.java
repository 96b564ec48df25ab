/*
 * Handles a successful feed response for ImagesAltFragment. Each entry of "feed" becomes a Post in
 * the fragment's fetchedPosts, and lastPostId follows the last one parsed. append then chooses
 * between adding them after the existing posts with a deferred insert notice and clearing posts
 * for a full redraw. Every entry must carry "type" along with the other required fields.
 */
package app.home.images;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Post;
import com.android.volley.Response;

/**
 * Turns the "feed" array into Post objects. With append they follow the current posts; otherwise
 * they replace them.
 */
public class ImagesAltSuccessListener implements Response.Listener<JSONObject> {

    public final ImagesAltFragment fragment;
    /**
     * Fixed for this request: true when the fragment asked for the next page rather than a fresh
     * list.
     */
    public final boolean append;

    public ImagesAltSuccessListener(ImagesAltFragment fragment, boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        JSONObject post;

        try {

            // Reset per response. A missing field stops parsing, but posts read before it are
            // still shown.
            fragment.fetchedPosts = new ArrayList<>();

            // Without a "feed" array this throws and fetchedPosts stays empty, so a replace then
            // clears the shown list.
            JSONArray jsonArray = jsonObject.getJSONArray("feed");
            int length = jsonArray.length();

            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    post = jsonArray.getJSONObject(i);
                    Post postModel = new Post();
                    postModel.id = post.getString("id");

                    // isNull is true for both an absent and a JSON-null status, so either leaves
                    // the field unset.
                    if (!post.isNull("status")) {
                        postModel.status = post.getString("status");
                    }
                    postModel.name = post.getString("name");
                    postModel.timeStamp = post.getLong("timeStamp");
                    postModel.url = post.getString("url");
                    // type is required here; an entry without it throws and ends parsing at that
                    // entry.
                    postModel.type = post.getString("type");
                    postModel.image = post.getString("image");
                    postModel.setProfilePic(post.getString("profilePic"));
                    postModel.uid = post.getString("uid");

                    fragment.fetchedPosts.add(postModel);
                    // The cursor ends as the timeStamp of the last post added from this response,
                    // so a page that fails partway resumes after the last post shown.
                    fragment.lastPostId = post.getLong("timeStamp");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (append) {
            // New posts start at index prevSize, e.g. 20 existing plus 10 fetched fill 20..29.
            int prevSize = fragment.posts.size();
            fragment.posts.addAll(prevSize, fragment.fetchedPosts);
            // posts already holds the new items before the adapter hears of them, and the notice
            // reads fetchedPosts' size when it runs.
            fragment.recyclerView.post(new ImagesAltInsertRunnable(this, prevSize));
        } else {

            if (fragment.posts != null) {
                fragment.posts.clear();
            }
            fragment.posts.addAll(0, fragment.fetchedPosts);
            // The whole list was replaced, so every item is rebound instead of reporting a range.
            fragment.adapter.notifyDataSetChanged();
            // Only a load started by a pull stops the spinner here.
            if (fragment.refreshRequested) fragment.swipeRefresh.setRefreshing(false);

        }

        // Cleared even after a parse failure, so the next scroll can page again.
        fragment.loading = false;
    }

}
