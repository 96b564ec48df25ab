/*
 * Binds a list of Post items to RecyclerView rows of thumbnails, each loaded with Glide from the
 * post's image field, and opens the tapped post full screen. The holder's click listener is set
 * once when the holder is built. At tap time it reads the adapter's images list by the current
 * adapter position, so the list held here must stay in step with what the RecyclerView shows.
 */
package app.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrano.Marathi.R;
import com.jalrano.Marathi.activities.SinglePostFullScreenActivity;
import com.jalrano.Marathi.utilities.AppController;

import app.model.Post;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Shows Post thumbnails loaded from image. A tap opens SinglePostFullScreenActivity as an image
 * view.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    /**
     * Used both for Glide requests and to start the full-screen activity on a tap.
     */
    public Context context;
    /**
     * Held by reference and read at bind time and tap time. Changing its contents needs a matching
     * notify call on the adapter, or positions go out of step.
     */
    public List<Post> images;

    public ImageAdapter(Context context, List<Post> images) {
        AppController.getInstance().getImageLoader();
        this.images = images;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    @NonNull
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_images_list_item, parent, false);

        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {

        try {
            Post media = images.get(position);
            // Shows the default1 placeholder while loading, caches both the source and the resized
            // image on disk, crops to fill the view and skips the fade-in. Any exception is only
            // logged, and the thumbnail keeps whatever it showed before.
            Glide.with(context).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.default1)).load(media.image).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().into(holder.thumbnail);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public ImageViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.nimg_thumbnail);

            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Opens are counted in clickCount, the same counter PostAdapter uses.
                        AppController.clickCount++;
                        Intent intent = new Intent(context, SinglePostFullScreenActivity.class);
                        // getAdapterPosition() is used as an index into images. An exception from the lookup or
                        // from startActivity is caught and only logged, so the tap then does
                        // nothing.
                        intent.putExtra("post", getAdapter().images.get(getAdapterPosition()));
                        intent.putExtra("isView", true);
                        intent.putExtra("isImage", true);

                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Lets the anonymous click listener reach the outer adapter's images list.
         */
        final ImageAdapter getAdapter() {
            return ImageAdapter.this;
        }
    }
}
