/*
 * Turns a page from the JSON "feed" array into Post objects for CachedImagesFragment and merges
 * them into its list. Parsed posts collect in morePosts first. isRefresh true appends them and
 * posts a CachedImagesInsertRunnable; false replaces the list, updates the adapter and stops the
 * swipe indicator. loading is cleared at the end either way.
 */
package app.feed.fragment;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Post;

public class PostsResponseListener implements Response.Listener<JSONObject> {
   public final CachedImagesFragment fragment;
   public final boolean isRefresh;

   public PostsResponseListener(CachedImagesFragment fragment, boolean isRefresh) {
      this.fragment = fragment;
      this.isRefresh = isRefresh;
   }

   @Override
   public void onResponse(JSONObject jsonObject) {

      try {
         // A fresh morePosts per response keeps an earlier page from being added again; if parsing
         // throws midway, the posts read so far stay in it and are still merged below.
         fragment.morePosts = new ArrayList();

         JSONArray jsonArray = jsonObject.getJSONArray("feed");

         int length = jsonArray.length();
         if(length > 0) {
            for(int i = 0; i < length; ++i) {
               JSONObject postObject = jsonArray.getJSONObject(i);
               Post post = new Post();

               post.id = postObject.getString("id");
               if(!postObject.isNull("status")) {
                  post.status = postObject.getString("status");
               }
               post.name = postObject.getString("name");
               post.timeStamp = postObject.getLong("timeStamp");
               post.url = postObject.getString("url");
               post.type = postObject.getString("type");
               post.image = postObject.getString("image");
               post.setProfilePic(postObject.getString("profilePic"));
               post.uid = postObject.getString("uid");
               fragment.morePosts.add(post);
               // After the loop, lastPostId holds the timeStamp of the last entry added, so a page
               // that fails partway resumes after the last post shown.
               fragment.lastPostId = postObject.getLong("timeStamp");
            }
         }

      } catch (Exception e) {
         e.printStackTrace();

      }

      // Append the new page, otherwise replace the whole list
      if(isRefresh) {
         // pos is the old size, the index of the first new post: 10 posts plus 4 parsed gives pos
         // 10 and new rows 10 to 13.
         int pos = fragment.posts.size();
         fragment.posts.addAll(pos, fragment.morePosts);
         fragment.recyclerView.post(new CachedImagesInsertRunnable(this, pos));
      } else {
         if(fragment.posts != null) {
            fragment.posts.clear();
         }
         fragment.adapter.notifyDataSetChanged();
         fragment.posts.addAll(0, fragment.morePosts);
         fragment.adapter.notifyDataSetChanged();
          if(fragment.refreshing){
              fragment.swipeRefresh.setRefreshing(false);
          }

      }
      // Cleared on every path, a parse failure included, so the next page can be requested.
      fragment.loading = false;
   }
}
