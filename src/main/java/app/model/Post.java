/*
 * A plain data holder whose public fields the feed listeners fill directly; setProfilePic only
 * stores the picture address in profileImageUrl. Because it is Serializable, every field travels
 * with it between screens, so any new field must be serializable too.
 */
package app.model;

import java.io.Serializable;

/**
 * One post as the feeds return it. The feed listeners fill id, status, name, timeStamp, url, image,
 * profile picture (setProfilePic), uid and, in the Trending feed, type; the counts and flags come
 * from the single-post and like responses. Passed between screens as the "post" extra.
 */
public class Post implements Serializable {
    public String id;
    /** The post text (the feed's "status"); may be null. */
    public String status;
    /** Status flag of the user's own posts (1 shows the profile's status view). */
    public int postStatus;
    public String key;
    /** "text", "image" or "video". */
    public String type;
    /** Author's display name. */
    public String name;
    public String uid;
    public String profileImageUrl;
    /** Epoch seconds. */
    public long timeStamp;
    /** The media file: the full image or the video; downloaded, shared and played. */
    public String url;
    /** The picture shown for the post in lists: the image, or the video's still. */
    public String image;
    public boolean liked;
    public int follow;
    public long likeCount;
    public long commentCount;
    public long shareCount;
    public long whatsappCount;
    /**
     * Unlike the primitive counts, this one is boxed but starts at 0; PostsResponseListener fills
     * it from the "download" field.
     */
    public Long saveCount = 0L;

    public Post() {
    }

    public void setProfilePic(String profilePic) {
        this.profileImageUrl = profilePic;
    }
}
