package app.feed.fragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Post;
import com.android.volley.Response;

public class VideoFeedListener implements Response.Listener<JSONObject> {

    public final VideoFeedFragment fragment;
    /**
     * True adds the page after the posts already shown; false clears the list and shows only this
     * page.
     */
    public final boolean append;

    public VideoFeedListener(VideoFeedFragment fragment, boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // A missing or mistyped field throws and ends the loop. Posts parsed before it stay in
        // pendingPosts and are still shown below. A reply without "feed" leaves pendingPosts
        // empty, so in replace mode the list ends up empty.
        try {
            // A fresh list on each response, so a previous response's posts are not added again.
            fragment.pendingPosts = new ArrayList<>();
            JSONArray posts = jsonObject.getJSONArray("feed");
            int numOfPosts = posts.length();
            if (numOfPosts > 0) {
                for (int counter = 0; counter < numOfPosts; counter++) {
                    JSONObject postObj = posts.getJSONObject(counter);
                    Post post = new Post();
                    post.id = postObj.getString("id");
                    // status is optional: if it is absent or JSON null, post.status keeps its
                    // default. Unlike the image listeners, type is not read here.
                    if (!postObj.isNull("status")) {
                        post.status = postObj.getString("status");
                    }
                    post.name = postObj.getString("name");
                    post.timeStamp = postObj.getLong("timeStamp");
                    post.url = postObj.getString("url");
                    post.image = postObj.getString("image");
                    post.setProfilePic(postObj.getString("profilePic"));
                    post.uid = postObj.getString("uid");
                    fragment.pendingPosts.add(post);
                    // Overwritten for each added post, so it ends as the last added post's
                    // timeStamp: 900, 850, 800 leaves 800, and a page that fails partway resumes
                    // after the last post shown. An empty feed leaves it unchanged.
                    fragment.lastPostId = postObj.getLong("timeStamp");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Update UI
        if (append) {
            // The start index is taken before adding. With 20 posts shown and 10 arriving,
            // lastCount is 20, the new items sit at 20 to 29, and the runnable is given 20 and run
            // through the view's queue.
            int lastCount = fragment.posts.size();
            fragment.posts.addAll(fragment.pendingPosts);
            fragment.recyclerView.post(new NotifyItemsInsertedRunnable(this, lastCount));
        } else {
            if (fragment.posts != null) {
                fragment.posts.clear();
            }
            fragment.posts.addAll(fragment.pendingPosts);
            fragment.adapter.notifyDataSetChanged();

            // The spinner is stopped here only when isRefreshing is set; the error listener stops
            // it in every case.
            if (fragment.isRefreshing) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
        // Cleared after either path, so the scroll listener can ask for the next page.
        fragment.isLoading = false;
    }
}
