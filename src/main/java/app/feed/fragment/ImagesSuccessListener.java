/*
 * Turns one feed response into Post objects and merges them into ImagesFragment's list, either
 * appending a page or replacing the list after a first load or a pull. Parsing fills
 * fragment.morePosts and moves fragment.lastPostId; the merge then updates posts and notifies the
 * adapter, and loading is cleared at the end in every case because parse errors are caught.
 */
package app.feed.fragment;

import com.android.volley.Response;

import app.model.Post;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImagesSuccessListener implements Response.Listener<JSONObject> {

   public final ImagesFragment fragment;
   public final boolean append;

    public ImagesSuccessListener(ImagesFragment fragment, boolean append) {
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
                    // id, name, timeStamp, url, type, image, profilePic and uid are required: a
                    // missing one throws, ending the loop with the earlier items kept in
                    // morePosts.
                    singlePost.id = temp.getString("id");
                    // A missing or JSON-null status leaves the field at its default.
                    if (!temp.isNull("status")) {
                        singlePost.status = temp.getString("status");
                    }
                    singlePost.name = temp.getString("name");
                    singlePost.timeStamp = temp.getLong("timeStamp");
                    singlePost.url = temp.getString("url");
                    singlePost.type = temp.getString("type");
                    singlePost.image = temp.getString("image");
                    singlePost.setProfilePic(temp.getString("profilePic"));
                    singlePost.uid = temp.getString("uid");
                    fragment.morePosts.add(singlePost);

                    // Ends as the last added item's timeStamp, so a page that fails partway resumes
                    // after the last post shown; an empty feed leaves the previous cursor.
                    fragment.lastPostId = temp.getLong("timeStamp");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if(append) {
            // Example: 20 posts and a page of 10 give startPos 20, and the adapter hears of 10
            // items at positions 20 to 29 once the posted runnable runs.
            int startPos = fragment.posts.size();
            fragment.posts.addAll(fragment.morePosts);
            fragment.recyclerView.post(new ImagesItemRangeInsertRunnable(this, startPos));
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
