/*
 * Binds a list of Post objects to rows that show the author name, a relative time, the post text
 * and the profile picture, and sends row taps back to the owning TrendingFragment.
 * onBindViewHolder fills a PostViewHolder each time a row comes into view. The holder wires its
 * click handlers once, when it is created. Each handler looks up the row index at click time, then
 * opens the post, reports an action string with the tapped icon, copies the text to the clipboard,
 * or starts the author's screen. The static AppController fields clickCount and selectedUserId are
 * shared state written from these handlers.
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

import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalrano.Marathi.R;
import com.jalrano.Marathi.SettingsMasterActivity;
import com.jalrano.Marathi.utilities.AppController;

import app.trending.TrendingFragment;
import app.model.Post;
import app.video.util.DateUtils;

import org.joda.time.Period;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Lists posts for TrendingFragment with a single row type, so every holder is a PostViewHolder
 * built from layout_post_item. Clicks pass the index from getAdapterPosition() to the fragment.
 */
public class TextPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives every open, action and profile tap. Most handlers read it at tap time and skip the
     * call when it has become null.
     */
    public TrendingFragment listener;
    public List<Post> posts;
    public boolean loading = false;
    /**
     * Taken from the fragment's activity in the constructor. It is used for string resources,
     * Glide, the clipboard service and toasts, so the fragment must already be attached when the
     * adapter is built.
     */
    public Context context;


    /**
     * listener must not be null, because its getActivity() is read at once and becomes the context for
     * strings, Glide and the clipboard.
     */
    public TextPostAdapter(List<Post> posts, TrendingFragment listener) {
        AppController.getInstance().prepare();
        this.posts = posts;
        this.listener = listener;
        this.context = listener.getActivity();
    }

    @Override
    public int getItemCount() {
        // posts is kept by reference and never copied, so changes made through the caller's list
        // show up here once the adapter is notified.
        return posts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still applies the layout params from the XML.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_post_item, parent, false);
        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates nothing but PostViewHolder.
        final PostViewHolder postViewHolder = (PostViewHolder) holder;
        // The position comes from RecyclerView. It stays within the list only while every change
        // to posts is followed by a notify call.
        final Post post = posts.get(position);

        postViewHolder.userName.setText(post.name);

        // This is the fallback. If parsing or formatting below throws, the row shows the raw
        // timeStamp value.
        String outputText = String.valueOf(post.timeStamp);


        try {
            // Checks run from days to hours to minutes. The first positive one decides the wording, and
            // later ones are not consulted.
            Period diff = DateUtils.timeSince(outputText);
            // For example, a post 2 days and 5 hours old shows "2 <days_ago>", one 4 hours old
            // shows " 4 <hours>", and one 30 seconds old shows " <just_now>".
            if (diff.getDays() > 0) {
                // At 3 or more the label becomes a date in the device locale instead of a count.
                if (diff.getDays() >= 3) {
                        // timeStamp is taken as seconds and scaled to milliseconds, so 90 becomes
                        // 90000. A non-numeric value throws here and falls to the catch.
                        long opTime = Long.parseLong(outputText) * 1000;

                        Calendar calendar = Calendar.getInstance(Locale.getDefault());
                        calendar.setTimeInMillis(opTime);

                        outputText = DateFormat.format("dd MMM", calendar).toString();
                } else {
                    // Only 1 or 2 days reach this branch. Unlike the hour and minute forms, this
                    // text has no leading space.
                    outputText = "" + diff.getDays() + " " + context.getString(R.string.days_ago);
                }
            } else if (diff.getHours() > 0) {
                // Hours are used only when the day count is not positive. The label starts with a
                // space, like the minute and just-now forms.
                outputText = " " + diff.getHours() + " " + context.getString(R.string.hours);
            } else {
                // Any minute value below 1, including a negative one, shows the just-now string.
                if (diff.getMinutes() < 1) {
                    outputText = " " + context.getString(R.string.just_now);
                } else {
                    // %2d pads to two columns, so 5 becomes " 5" and 42 stays "42".
                    outputText = "" + " " + String.format("%2d", diff.getMinutes()) + " " + context.getString(R.string.minutes_ago);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Concatenating onto an empty string leaves outputText unchanged, so the label is either
        // the computed wording or the raw fallback.
        postViewHolder.timeText.setText("".concat(outputText));
        // Null or empty text clears the view, so a reused holder keeps no earlier post's text.
        // Otherwise every occurrence of the fixed link is removed before display.
        if (post.status != null && !post.status.isEmpty()) {
            postViewHolder.postText.setText(post.status.replace("http://link.example/app", ""));
        } else {
            postViewHolder.postText.setText("");
        }
        // post.type must not be null, and the match ignores case. Only text posts change
        // visibility here, and no post image is loaded for any type.
        if (post.type.equalsIgnoreCase("text")) {
            // Other post types leave these five views untouched. A recycled holder that last
            // showed a text post therefore keeps this layout for whatever it binds next.
            postViewHolder.postText.setVisibility(View.VISIBLE);
            postViewHolder.postImage.setVisibility(View.GONE);
            postViewHolder.playIcon.setVisibility(View.GONE);
            postViewHolder.copyLayout.setVisibility(View.VISIBLE);
            postViewHolder.downloadLayout.setVisibility(View.GONE);
        }

        // The profile picture loads for every type, with the launcher icon as placeholder.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.ic_launcher))
                .load(post.profileImageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate()
                .into(postViewHolder.profileImage);

    }

    /**
     * This is a non-static inner class, so handlers read the adapter's listener, posts and context
     * when clicked, not when the holder was built.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {
        /**
         * All views are looked up once per holder here, so binding never repeats findViewById.
         * Each id must exist in layout_post_item with the type it is cast to, or construction
         * fails.
         */
        public ImageView profileImage, postImage;
        public EmojiAppCompatTextView userName, postText;
        public TextView timeText;
        public ImageView likeIcon,downloadIcon, commentIcon, shareIcon,playIcon,whatsappIcon;
        public RelativeLayout likeLayout, shareLayout, commentLayout,whatsappLayout,downloadLayout,copyLayout;
        public LinearLayout postLayout,profileLayout;


        public PostViewHolder(View itemView) {
            super(itemView);
            profileImage = (ImageView) itemView.findViewById(R.id.nimg_profile);

            postImage = (ImageView) itemView.findViewById(R.id.feedimg_post);
            userName = (EmojiAppCompatTextView) itemView.findViewById(R.id.lbl_user_name);

            timeText = (TextView) itemView.findViewById(R.id.lbl_time);
            postText = (EmojiAppCompatTextView) itemView.findViewById(R.id.lbl_post_text);

            likeIcon = (ImageView) itemView.findViewById(R.id.ic_like);
            commentIcon = (ImageView) itemView.findViewById(R.id.ic_comment);
            whatsappIcon = (ImageView) itemView.findViewById(R.id.ic_whatsapp);
            shareIcon = (ImageView) itemView.findViewById(R.id.ic_share);
            downloadIcon = (ImageView) itemView.findViewById(R.id.ic_download);

            playIcon = (ImageView) itemView.findViewById(R.id.ic_play);
            // This handler calls listener without checking it, so listener must be non-null when
            // the play icon is tapped.
            playIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opening clicks on play, image, post body and text add to
                    // AppController.clickCount, but the action buttons and the profile do not.
                    AppController.clickCount++;
                    listener.openPost(getAdapterPosition());
                }
            });
            postImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppController.clickCount++;
                    TrendingFragment frag = listener;
                    // listener is a public field, so these checks cover it being cleared after
                    // construction. The constructor itself needs it non-null.
                    if (frag != null) {
                        frag.openPost(getAdapterPosition());
                    }

                }
            });

            likeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_like);
            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrendingFragment frag = listener;
                    if (frag != null) {
                        // Each action goes out as a plain string with the icon that was tapped:
                        // "like", "comment", "whatsapp", "social" or "download".
                        frag.onPostAction("like", likeIcon, getAdapterPosition());
                    }
                }
            });
            commentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_comment);
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrendingFragment frag = listener;
                    if (frag != null) {
                        frag.onPostAction("comment", commentIcon, getAdapterPosition());
                    }
                }
            });

            whatsappLayout = (RelativeLayout) itemView.findViewById(R.id.rl_wapp);
            whatsappLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrendingFragment frag = listener;
                    if (frag != null) {
                        frag.onPostAction("whatsapp", whatsappIcon, getAdapterPosition());
                    }
                }
            });
            shareLayout = (RelativeLayout) itemView.findViewById(R.id.rl_share);
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrendingFragment frag = listener;
                    if (frag != null) {
                        // The share control reports "social" as its action string, not "share".
                        frag.onPostAction("social", shareIcon, getAdapterPosition());
                    }
                }
            });
            downloadLayout = (RelativeLayout) itemView.findViewById(R.id.rl_download);
            downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrendingFragment frag = listener;
                    if (frag != null) {
                        frag.onPostAction("download", downloadIcon, getAdapterPosition());
                    }
                }
            });
            copyLayout = (RelativeLayout) itemView.findViewById(R.id.rl_copy);
            copyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index from getAdapterPosition() goes straight into posts, so it must match the list this
                    // adapter binds; a row being removed has none.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Post post = posts.get(getAdapterPosition());
                    // A failure from the clipboard service is printed and swallowed, and no toast
                    // appears in that case.
                    try {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = null;
                        String pasteText = "";
                        // When status is null or empty, nothing is copied and no toast appears,
                        // though the tap is still used up.
                        if (post.status != null && !post.status.isEmpty()) {
                            // The link is removed, then the app name and short link are appended
                            // on their own lines, so "Hi" becomes "Hi\n <app_name>\n<shrtlink>".
                            // The clip label and content are the same string.
                            pasteText = post.status.replace("http://link.example/app", "") + "\n "
                                    + context.getString(R.string.app_name)
                                    + "\n" + context.getString(R.string.shrtlink);
                            clip = ClipData.newPlainText(pasteText, pasteText);
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(context, "Text copied.", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            postLayout = (LinearLayout) itemView.findViewById(R.id.ll_post);
            // A tap on the row body opens the post in the same way as a tap on the image or the
            // play icon, and it also adds to clickCount.
            postLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppController.clickCount++;
                    TrendingFragment frag = listener;
                    if (frag != null) {
                        frag.openPost(getAdapterPosition());
                    }
                }
            });
            profileLayout = (LinearLayout) itemView.findViewById(R.id.ll_profile_section);

            profileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrendingFragment frag = listener;
                    if (frag != null) {
                        // This index is applied to frag.posts, not to this adapter's posts, so the
                        // two lists must stay in the same order.
                        int position = getAdapterPosition();
                        // uid must be a decimal int string. Anything else throws
                        // NumberFormatException, and nothing in this handler catches it.
                        AppController.selectedUserId = Integer.parseInt(frag.posts.get(position).uid);
                        // The intent targets SettingsMasterActivity and sets isFrom to 1, uid to
                        // the raw uid string, and post to the whole Post.
                        Intent i = new Intent(frag.getActivity(), SettingsMasterActivity.class);
                        i.putExtra("isFrom", 1);
                        i.putExtra("uid", frag.posts.get(position).uid);
                        // This compiles only because Post is Serializable or Parcelable, so that
                        // type must stay that way.
                        i.putExtra("post", frag.posts.get(position));
                        // The fragment starts the screen, not its activity, so the result comes
                        // back to the fragment's onActivityResult with request code 555.
                        frag.startActivityForResult(i, 555);

                    }
                }
            });
            postText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppController.clickCount++;
                    // Both ends are read before deciding, because a drag-select on this view also
                    // ends in a click.
                    int startSelection = postText.getSelectionStart();
                    // TextView reports -1 for both ends when its text has no selection, which is
                    // the plain-tap case. Any selection or caret, even with equal ends, does not
                    // open the post.
                    int endSelection = postText.getSelectionEnd();
                    // Only open the post when the click did not select text
                    if (startSelection == -1 && endSelection == -1) {

                        TrendingFragment frag = listener;
                        if (frag != null) {
                            frag.openPost(getAdapterPosition());
                        }
                    }
                }

            });
        }
    }
}
