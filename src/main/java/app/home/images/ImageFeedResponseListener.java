/*
 * Parses one JSON feed page into Post objects for ImageFeedFragment and shows them in its grid.
 * Posts go into newPosts first. They are then appended after the existing posts when append is
 * true, or replace them when it is false. lastPostId ends at the last parsed timeStamp, and
 * loading is cleared at the end even when parsing fails.
 */
package app.home.images;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Post;
import com.android.volley.Response;

public class ImageFeedResponseListener implements Response.Listener<JSONObject> {

    public final ImageFeedFragment fragment;
    /**
     * The loadMore value from loadPosts: true appends a page, false replaces the list on a first
     * load or a refresh.
     */
    public final boolean append;

    public ImageFeedResponseListener(ImageFeedFragment fragment, boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // A missing or mistyped field throws and stops the loop; posts parsed before it stay in
        // newPosts and are still shown. A reply without "feed" leaves newPosts empty, so a replace
        // clears the grid.
        try {
            fragment.newPosts = new ArrayList<>();
            JSONArray posts = jsonObject.getJSONArray("feed");
            int numOfPosts = posts.length();
            if (numOfPosts > 0) {
                for (int counter = 0; counter < numOfPosts; counter++) {
                    JSONObject postObj = posts.getJSONObject(counter);
                    Post post = new Post();
                    post.id = postObj.getString("id");
                    // Only status may be missing; type, image and the others are required or
                    // parsing stops here.
                    if (!postObj.isNull("status")) {
                        post.status = postObj.getString("status");
                    }
                    post.name = postObj.getString("name");
                    post.timeStamp = postObj.getLong("timeStamp");
                    post.url = postObj.getString("url");
                    post.type = postObj.getString("type");
                    post.image = postObj.getString("image");
                    post.setProfilePic(postObj.getString("profilePic"));
                    post.uid = postObj.getString("uid");
                    fragment.newPosts.add(post);
                    // Ends as the last added post's timeStamp: 900, 850, 800 leaves 800. A page
                    // that fails partway resumes after the last post shown; an empty feed keeps the
                    // old cursor.
                    fragment.lastPostId = postObj.getLong("timeStamp");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Update UI
        if (append) {
            int lastCount = fragment.posts.size();
            // Inserting at lastCount is the same as appending. With 12 posts and 10 new ones, they
            // go to 12 to 21, and the runnable is given 12.
            fragment.posts.addAll(lastCount, fragment.newPosts);
            fragment.recyclerView.post(new ImageFeedNotifyRunnable(this, lastCount));
        } else {
            if (fragment.posts != null) {
                fragment.posts.clear();
            }
            fragment.posts.addAll(0, fragment.newPosts);
            // A replace redraws the whole grid. The spinner is stopped only when onRefresh has set
            // refreshing.
            fragment.adapter.notifyDataSetChanged();

            if (fragment.refreshing)
                fragment.refreshLayout.setRefreshing(false);
        }
        // Cleared on both paths so that the next scroll can load more.
        fragment.loading = false;
    }
}
