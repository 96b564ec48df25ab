/*
 * Binds a list of Post objects to a grid of video thumbnails and opens the video player when a row
 * or its play icon is tapped. The adapter keeps the caller's list by reference, so the owning
 * fragment adds or clears posts itself and then calls the notify methods; getItemCount and
 * onBindViewHolder read that same list. Each tap increments the shared AppController.clickCount
 * and goes through onItemClick, which records the post's owner id and builds the player intent.
 */
package app.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrano.Marathi.R;
import com.jalrano.Marathi.activities.VideoPlayerActivity;
import com.jalrano.Marathi.utilities.AppController;

import app.model.Post;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Same list object the fragment fills; getItemCount returns its size, so changes appear only
     * after a notify call.
     */
    public List<Post> posts;

    public VideoListAdapter(Context newContext, List<Post> newPosts) {
        AppController.getInstance().getImageLoader();
        posts = newPosts;
        context = newContext;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;
        public ImageView thumbnail,playIcon;


        public ViewHolder(View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.nimg_thumbnail);
            container = (RelativeLayout) view.findViewById(R.id.rl_container);

            // The row and the play icon both open the same post and bump clickCount once per
            // tap, so a tap on either counts the same.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppController.clickCount += 1;
                    onItemClick(getAdapterPosition());
                }
            });

            playIcon = (ImageView) view.findViewById(R.id.ic_play);
            playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppController.clickCount += 1;
                    onItemClick(getAdapterPosition());
                }
            });
            // The play icon is made visible for every holder created here, whatever the layout's
            // default is.
            playIcon.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_videos_list_item, viewGroup, false);
        return new VideoListAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        try {
            // getting post data for the row
            Post post = posts.get(position);

            RequestManager requestManager = Glide.with(context);
            // applyDefaultRequestOptions sets the placeholder on the request manager Glide returns
            // for this context, so the load on the next line shows default1 until post.image
            // arrives.
            requestManager.applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.default1));
            // DiskCacheStrategy.ALL keeps both the downloaded image and its cropped version on
            // disk; dontAnimate shows the result without a fade.
            requestManager.load(post.image).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().into(viewHolder.thumbnail);
        }
        catch (Exception e){
            // Any failure while binding, such as a position outside the list, is printed and the
            // row is left as it was.
            e.printStackTrace();
        }
    }


    public void onItemClick(int p) {
        Post post = posts.get(p);
        // uid must be a decimal integer string; parseInt runs before the try, so only the intent
        // steps below are guarded.
        AppController.selectedUserId=Integer.parseInt(post.uid);
        try {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            // The "ad_tag_uri" extra carries its own key name as its value; the whole post also
            // travels under "post". The player infers the media type from the address itself.
            intent.setData(Uri.parse(post.url)).putExtra("ad_tag_uri", "ad_tag_uri")
                    .setAction("com.google.android.exoplayer.demo.action.VIEW").putExtra("post", posts.get(p));
            intent.putExtra("isView", true);
            // A failure to build or start the intent is printed and the tap does nothing more,
            // though selectedUserId has already been changed.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

}
