/*
 * Turns a feed response into Post objects and applies them to ImagesFragment's list. Each entry of
 * the "feed" array becomes a Post in a fresh newPosts list, moving lastPostId as it goes. With
 * append false the list is cleared, refilled and fully redrawn; with append true the page goes to
 * the end and an ImagesInsertRunnable announces just the new range. Both paths finish by clearing
 * loading.
 */
package app.feed.videos;

import android.util.Log;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Post;

public class ImagesResponseListener implements Response.Listener<JSONObject> {
    public final ImagesFragment fragment;
    /**
     * Copied from loadPosts' isViewMore; true only for next-page requests.
     */
    public final boolean append;

    public ImagesResponseListener(ImagesFragment fragment, boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public void onResponse(JSONObject jObjGen) {

        try {
            // Parsing json object response
            fragment.newPosts = new ArrayList<>();

            JSONArray feed = jObjGen.getJSONArray("feed");
            int length = feed.length();
            if (length > 0) {

                for (int i = 0; i < length; i++) {
                    JSONObject post = feed.getJSONObject(i);

                    Post feedItem = new Post();
                    feedItem.id = post.getString("id");

                    // status is optional: a missing or JSON null value leaves the Post's default,
                    // while any other missing field throws and ends the loop.
                    if (!post.isNull("status"))
                        feedItem.status = post.getString("status");

                    feedItem.name = post.getString("name");
                    feedItem.timeStamp= post.getLong("timeStamp");
                    feedItem.url = post.getString("url");
                    feedItem.image = post.getString("image");
                    feedItem.setProfilePic(post.getString("profilePic"));
                    feedItem.uid = post.getString("uid");
                    fragment.newPosts.add(feedItem);
                    // Ends as the last added post's timeStamp. For example, 900, 850, 800 leaves
                    // 800 as the next cursor; a page that fails partway resumes after the last post
                    // shown. An empty feed leaves it unchanged.
                    fragment.lastPostId = post.getLong("timeStamp");
                }
            }
        } catch (Exception e) {
            // Parsing stops at the first bad entry, but posts parsed before it are still applied
            // below.
            e.printStackTrace();
        }
        if(!append){
            // Refresh or first load: replace the whole list
            Log.e("refresh or resume","imgfrag");
            if(fragment.posts!= null)
            {
                fragment.posts.clear();
            }
            // Inserting at 0 into the just-cleared list places the page in response order.
            fragment.posts.addAll(0,fragment.newPosts);
            fragment.adapter.notifyDataSetChanged();
            if (fragment.refreshing) {
                fragment.refreshLayout.setRefreshing(false);

            }
        }else{
            Log.e("in viewmore","imgfrag");
            // The old size is the first new index: 20 posts plus a page of 10 marks positions 20
            // to 29 as inserted.
            int position = fragment.posts.size();
            fragment.posts.addAll(position, fragment.newPosts);

            // The range notification is queued on the view rather than sent inside this callback.
            fragment.recyclerView.post(new ImagesInsertRunnable(this,position));
        }
        // Set only after posts has changed, so the next scroll check sees the new item count.
        fragment.loading = false;
    }
}
