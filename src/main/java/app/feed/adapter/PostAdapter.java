/*
 * Binds TrendingFragment's posts to feed rows. Each row shows the author's name and picture, a
 * relative post time and a save count, plus either the post text with a copy action or an image
 * with a download action. Most taps go back to the owning fragment by row position, either to open
 * the post full screen or to run a named action such as like or share, so adapter positions and
 * the fragment's post list must line up. The context used for strings and Glide calls is taken
 * from the fragment's activity once, in the constructor.
 */
package app.feed.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrano.Marathi.R;
import com.jalrano.Marathi.SettingsMasterActivity;
import com.jalrano.Marathi.utilities.AppController;

import app.feed.fragment.TrendingFragment;
import app.model.Post;
import app.video.util.DateUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.joda.time.Period;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owner of the list; the click handlers call back into it to open posts and to run actions.
     */
    public TrendingFragment fragment;
    public Context context;
    public List<Post> posts;
    public boolean loading = false;

    public PostAdapter(List<Post> posts, TrendingFragment context) {
        AppController.getInstance().getImageLoader();
        this.posts = posts;
        this.fragment = context;
        // The fragment must already be attached, because getActivity() is read only here and the
        // result is used for every later string lookup and Glide call.
        this.context=fragment.getActivity();
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_post_item, parent, false);

        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        // onCreateViewHolder builds only PostViewHolder, so this cast always holds.
        final PostViewHolder holder = (PostViewHolder) holder1;
        Post post = posts.get(position);
        holder.userName.setText(post.name);

        // post.timeStamp is in seconds, as the multiply by 1000 below shows. It is turned into a
        // string for getTimeDifference and parsed back with Long.valueOf.
        String timestamp = String.valueOf(post.timeStamp);

        try {

            // The Period's day, hour and minute parts are checked in that order, so the largest
            // nonzero unit decides the label. For example, 1 day 5 hours shows days, and 0 days 4
            // hours shows hours.
            Period diff = DateUtils.INSTANCE.getTimeDifference(timestamp);
            if (diff.getDays() > 0) {
                // three days or older: show the date instead of a relative time
                if (diff.getDays() >= 3) {
                    // Example: at 5 days the seconds value is parsed, multiplied by 1000 for
                    // milliseconds and shown as day and short month in dd MMM form. At 2 days the
                    // label is "2 " followed by the days_ago string.
                    Long time = Long.valueOf(timestamp);

                    Calendar calendar = Calendar.getInstance(Locale.getDefault());
                    calendar.setTimeInMillis(time * 1000);
                    timestamp = DateFormat.format("dd MMM", calendar).toString();
                } else
                    timestamp = "" + diff.getDays() + " " + context.getString(R.string.days_ago);
            } else if (diff.getHours() > 0) {
                // Hour and minute labels begin with a space, unlike the day labels.
                timestamp = " " + diff.getHours() + " " + context.getString(R.string.hours);
            } else if (diff.getMinutes() < 1) {
                timestamp = " " + context.getString(R.string.just_now);
            } else {
                // %2d right-aligns the count in two places, so 7 minutes gives " 7" after the
                // leading space. Counts under 1 never get here, because the previous branch takes
                // them.
                timestamp = "" + " " + String.format("%2d", diff.getMinutes()) + " " + context.getString(R.string.minutes_ago);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.timeLabel.setText("" + timestamp);


        if (post.status != null && !post.status.isEmpty()) {
            // The URL substring is removed wherever it appears in the status. The copy handler
            // strips the same string.
            holder.postText.setText(post.status.replace("http://short.example/app", ""));

        } else {
            // Cleared so a reused holder keeps no earlier post's text.
            holder.postText.setText("");
        }

        // post.type must not be null. Both branches set all five toggled views (text, image, play
        // icon, copy row, download row), so a recycled holder never keeps the previous post's
        // layout.
        if (post.type.equalsIgnoreCase("text")) {
            holder.postText.setVisibility(View.VISIBLE);
            holder.postImage.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
            holder.copyLayout.setVisibility(View.VISIBLE);
            holder.downloadLayout.setVisibility(View.GONE);
        }
        else {
            holder.downloadLayout.setVisibility(View.VISIBLE);
            holder.postText.setVisibility(View.GONE);
            holder.copyLayout.setVisibility(View.GONE);
            holder.postImage.setVisibility(View.VISIBLE);
            // Video posts take their thumbnail from image and show the play icon. Other
            // non-text posts show image too.
            if (post.type.equalsIgnoreCase("video")) {
                Glide.with(context).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.default1)).load(post.image).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().into(holder.postImage);
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playIcon.setVisibility(View.GONE);
                Glide.with(context).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.default1)).load(post.image).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().into(holder.postImage);
            }
        }


        // The avatar uses the launcher icon as its placeholder instead of default1 and is loaded
        // for every post type.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.ic_launcher)).load(post.profileImageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().into(holder.profileImage);

        // saveCount must not be null, since it is unboxed for the comparison. Zero or a negative
        // count shows the lbl_save string instead of a number.
        Long saveCount = post.saveCount;
        if (saveCount > 0) {
            holder.saveLabel.setText(String.valueOf("" + saveCount));
        } else
            holder.saveLabel.setText(context.getString(R.string.lbl_save));
    }


    /**
     * Listeners are attached once per holder, so none of them captures a bound Post. Each one uses
     * getAdapterPosition() as an index into a post list at click time.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {
        public ImageView profileImage;
        /**
         * The like, comment, whatsapp, share and download icons are handed to the fragment along
         * with their action keys.
         */
        public ImageView postImage, likeIcon, commentIcon, whatsappIcon, shareIcon, downloadIcon, playIcon;
        public EmojiAppCompatTextView userName;
        public TextView timeLabel;
        public TextView saveLabel;
        public LinearLayout postLayout, profileLayout;
        public RelativeLayout downloadLayout, shareLayout, whatsappLayout, commentLayout, likeLayout, copyLayout;
        public EmojiAppCompatTextView postText;

        public PostViewHolder(View itemView) {
            super(itemView);
            // Every id must exist in layout_post_item. Each view found here either gets a listener
            // below or is written in onBindViewHolder, so a null lookup fails here or at bind
            // time.
            profileImage = itemView.findViewById(R.id.nimg_profile);
            postImage = itemView.findViewById(R.id.feedimg_post);
            userName = itemView.findViewById(R.id.lbl_user_name);
            timeLabel = itemView.findViewById(R.id.lbl_time);
            postText = itemView.findViewById(R.id.lbl_post_text);
            saveLabel = itemView.findViewById(R.id.lbl_save);

            likeIcon = itemView.findViewById(R.id.ic_like);
            commentIcon = itemView.findViewById(R.id.ic_comment);
            whatsappIcon = itemView.findViewById(R.id.ic_whatsapp);
            shareIcon = itemView.findViewById(R.id.ic_share);
            downloadIcon = itemView.findViewById(R.id.ic_download);
            playIcon = itemView.findViewById(R.id.ic_play);

            playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickCount goes up on every path that opens a post: play icon, image,
                    // post layout and text tap. A new open path should update it the same way.
                    AppController.clickCount++;
                    // The adapter position passed on is RecyclerView.NO_POSITION (-1) while the
                    // row is being removed. The fragment receives that value as it is.
                    getAdapter().fragment.openPostFullScreen(getAdapterPosition());
                }
            });

            postImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppController.clickCount++;
                    TrendingFragment post = getAdapter().fragment;

                    if (post != null) {
                        post.openPostFullScreen(getAdapterPosition());
                    }

                }
            });

            likeLayout = itemView.findViewById(R.id.rl_like);
            // The like, comment, whatsapp, share and download rows all work the same way. Each
            // passes a key string, its icon view and the current row position to handlePostAction.
            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrendingFragment post = getAdapter().fragment;
                    if (post != null) {
                        post.handlePostAction("like", likeIcon, getAdapterPosition());
                    }

                }
            });

            commentLayout = itemView.findViewById(R.id.rl_comment);
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrendingFragment post = getAdapter().fragment;
                    if (post != null) {
                        post.handlePostAction("comment", commentIcon, getAdapterPosition());
                    }

                }
            });

            whatsappLayout = itemView.findViewById(R.id.rl_wapp);
            whatsappLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrendingFragment post = getAdapter().fragment;
                    if (post != null) {
                        post.handlePostAction("whatsapp", whatsappIcon, getAdapterPosition());
                    }

                }
            });

            shareLayout = itemView.findViewById(R.id.rl_share);
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrendingFragment post = getAdapter().fragment;
                    if (post != null) {
                        // The share row's key is "social".
                        post.handlePostAction("social", shareIcon, getAdapterPosition());
                    }
                }
            });

            downloadLayout = itemView.findViewById(R.id.rl_download);
            downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrendingFragment post = getAdapter().fragment;
                    if (post != null) {
                        // This row is visible only for non-text posts, as set in onBindViewHolder.
                        post.handlePostAction("download", downloadIcon, getAdapterPosition());
                    }

                }
            });

            copyLayout = itemView.findViewById(R.id.rl_copy);
            copyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row being removed has no position.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Reads from the adapter's own list, unlike the profile handler, which reads
                    // fragment.posts.
                    Post post = getAdapter().posts.get(getAdapterPosition());
                    try {

                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        String str;

                        // With empty or null post text the clipboard is left unchanged and no
                        // toast is shown.
                        if (post.status != null && !post.status.isEmpty()) {
                            str = post.status.replace("http://short.example/app", "");
                            // The copied text is the cleaned status, then the app name and the
                            // short link string, each on its own line. The same string is also
                            // used as the clip's label.
                            str += "\n " + context.getString(R.string.app_name) +
                                    "\n" + context.getString(R.string.shrtlink);
                            ClipData clip = ClipData.newPlainText(str, str);
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(context, "Text copied.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            postLayout = itemView.findViewById(R.id.ll_post);
            postLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppController.clickCount++;
                    TrendingFragment post = getAdapter().fragment;
                    if (post != null) {
                        post.openPostFullScreen(getAdapterPosition());
                    }

                }
            });

            profileLayout = itemView.findViewById(R.id.ll_profile_section);
            profileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrendingFragment fragment = getAdapter().fragment;
                    if (fragment != null) {
                        // pos is read once, so the user id, the uid extra and the post extra all
                        // come from the same row.
                        int pos = getAdapterPosition();
                        // This handler reads fragment.posts, not the adapter's posts, so both
                        // lists must share indices. A uid that is not a whole number throws
                        // NumberFormatException, which nothing here catches.
                        AppController.selectedUserId = Integer.parseInt(fragment.posts.get(pos).uid);
                        Intent intent = new Intent(fragment.getActivity(), SettingsMasterActivity.class);
                        intent.putExtra("isFrom", 1);
                        intent.putExtra("uid", fragment.posts.get(pos).uid);
                        intent.putExtra("post", fragment.posts.get(pos));
                        // Request code 555 lets the fragment's onActivityResult tell this launch's
                        // result apart from others.
                        fragment.startActivityForResult(intent, 555);
                    }

                }
            });

            postText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickCount goes up before the selection check, so a tap that only selects
                    // text still counts. getSelectionStart and getSelectionEnd return -1 when
                    // nothing is selected.
                    AppController.clickCount++;
                    // a tap that selects text does not open the post
                    if (postText.getSelectionStart() != -1 ||
                            postText.getSelectionEnd() != -1) {
                    } else {
                        TrendingFragment post = getAdapter().fragment;
                        if (post != null) {
                            post.openPostFullScreen(getAdapterPosition());
                        }

                    }
                }
            });
        }

        /**
         * Lets the anonymous listeners reach the outer adapter's fields, such as fragment and
         * posts.
         */
        final PostAdapter getAdapter() {
            return PostAdapter.this;
        }
    }

}
