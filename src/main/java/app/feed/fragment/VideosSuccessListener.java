/*
 * Turns one feed response into Post objects and merges them into VideosFragment's list, either
 * appending a page or replacing the list after a first load or a pull. Parsing fills
 * fragment.morePosts and moves fragment.lastPostId; the merge then updates posts and notifies the
 * adapter, and loading is cleared at the end in every case because parse errors are caught.
 */
package app.feed.fragment;

import android.util.Log;

import com.android.volley.Response;

import app.model.Post;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideosSuccessListener implements Response.Listener<JSONObject> {

   public final VideosFragment fragment;
   public final boolean append;

    public VideosSuccessListener(VideosFragment fragment, boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public void onResponse(JSONObject newImgResponse) {
        try {
            Post singlePost;
            fragment.morePosts = new ArrayList<>();

            JSONArray data = newImgResponse.getJSONArray("feed");
            int imgLen = data.length();
            if (imgLen > 0) {
                for (int i = 0; i < imgLen; i++) {
                    JSONObject temp = data.getJSONObject(i);
                    singlePost = new Post();
                    // id, name, timeStamp, url, image, profilePic and uid are required: a missing
                    // one throws, ending the loop with earlier items kept; type is not read here,
                    // so it stays at its default.
                    singlePost.id = temp.getString("id");
                    // A missing or JSON-null status leaves the field at its default.
                    if (!temp.isNull("status")) {
                        singlePost.status = temp.getString("status");
                    }
                    singlePost.name = temp.getString("name");
                    singlePost.timeStamp = temp.getLong("timeStamp");
                    singlePost.url = temp.getString("url");
                    singlePost.image = temp.getString("image");
                    singlePost.setProfilePic(temp.getString("profilePic"));
                    singlePost.uid = temp.getString("uid");
                    fragment.morePosts.add(singlePost);

                    // Ends as the last added item's timeStamp, so a page that fails partway resumes
                    // after the last post shown; an empty feed leaves the old cursor.
                    fragment.lastPostId = temp.getLong("timeStamp");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if(append) {
            Log.e("in viewmore","imgfrag");
            // Example: 20 posts and a page of 10 give startPos 20, and the adapter hears of 10
            // items at positions 20 to 29 once the posted runnable runs.
            int startPos = fragment.posts.size();
            fragment.posts.addAll(fragment.morePosts);
            fragment.recyclerView.post(new ItemRangeInsertRunnable(this, startPos));

        }else {
            if(fragment.posts!=null){
                fragment.posts.clear();
            }
            // On a replace, an empty or failed response leaves posts empty.
            fragment.posts.addAll(fragment.morePosts);
            fragment.adapter.notifyDataSetChanged();
            if (fragment.refreshing)
                fragment.swipeRefresh.setRefreshing(false);
        }

        fragment.loading = false;
    }
}
