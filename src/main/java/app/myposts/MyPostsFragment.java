/*
 * Shows one page of a user-profile pager as a RecyclerView of posts fetched in batches through
 * Volley, and handles the actions on each post. On view creation it registers as a page listener
 * with its parent fragment. When the parent reports a selected page equal to this fragment's
 * "position" argument, onPageSelected clears the list and loadPosts fetches the first batch, and
 * scrolling to the last row fetches more. adapter.loading is checked by loadPosts so a second load
 * does not start while one is pending, and PostsErrorListener clears it on failure. Rows reach
 * back through handleAction and openFullScreen, whose result is written back to the row saved in
 * pendingPosition.
 */
package app.myposts;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.jalrano.Marathi.R;
import com.jalrano.Marathi.activities.SinglePostFullScreenActivity;
import com.jalrano.Marathi.activities.VideoPlayerActivity;
import com.jalrano.Marathi.utilities.AppController;

import app.feed.adapter.FeedAdapter;
import app.feed.adapter.ProfilePagerAdapter;
import app.model.Post;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class MyPostsFragment extends Fragment implements ProfilePagerAdapter.PageListener {

    public RecyclerView recyclerView;
    public FeedAdapter adapter;
    /**
     * FeedAdapter is built on this same list instance, so any change to it needs a notify call on
     * adapter before the rows update.
     */
    public List<Post> posts = new ArrayList<>();

    /**
     * Cursor sent as filter.lastPostId on load-more requests; it starts at 0.
     */
    public Long lastPostId=(long)0;
    /**
     * Index of this page in the parent pager, read from the "position" argument. 0 selects the
     * own-posts endpoint with a uid filter, 1 the general posts endpoint.
     */
    public int position;
    /**
     * Row opened in full screen, kept so onActivityResult can write the returned post back to it;
     * -1 means none.
     */
    public int pendingPosition=-1;

    /**
     * Writes the post returned by a full-screen screen back into the row at pendingPosition. Code
     * 110 also calls updatePost when the returned postStatus differs, so the parent's status view
     * and every row with the same key follow; code 111 only replaces the row. If pendingPosition
     * is still -1, posts.get throws and the catch prints it. Only RESULT_OK is handled, and then
     * pendingPosition goes back to -1 even when the update failed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == 110) {
                    if(data!=null) {
                        Post post = (Post) data.getSerializableExtra("post");
                        // Compared against the row before the set below overwrites it, otherwise
                        // the change could not be detected.
                        if (post.postStatus != posts.get(pendingPosition).postStatus) {
                            updatePost(post);
                        }
                        posts.set(pendingPosition, post);
                        adapter.notifyItemChanged(pendingPosition);
                    }
                } else if (requestCode == 111) {
                    if(data!=null) {
                        Post post = (Post) data.getSerializableExtra("post");
                        posts.set(pendingPosition, post);
                        adapter.notifyItemChanged(pendingPosition);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            pendingPosition = -1;
        }
    }


    /**
     * Inflates the list, reads the page index and wires a new posts list into a new FeedAdapter.
     * No load is started directly here; loads come from onPageSelected and the scroll listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_posts, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position", 0);
        }

        // A new list on each view creation, so rows from an earlier view are not carried over; the
        // adapter below gets this same instance.
        posts = new ArrayList<>();
        recyclerView = view.findViewById(R.id.rv_post);

        adapter = new FeedAdapter(posts, this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());


        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, notifyItemChanged from likes and full-screen results redraws the
        // row without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            // Starts a load-more when the last adapter row is visible and no load is pending.
            // Example: with 10 rows lastitemIndex is 9, so a load starts once
            // findLastVisibleItemPosition returns 9. The posts.size() > 0 check keeps an empty
            // list from matching, since 0 - 1 is -1 and findLastVisibleItemPosition also returns
            // -1 when no row is shown.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    int lastitemIndex;
                    lastitemIndex = adapter.getItemCount() - 1;
                    int visibleitem = layoutManager.findLastVisibleItemPosition();
                    if (!adapter.loading && lastitemIndex == visibleitem && posts.size() > 0) {
                        loadPosts(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The parent is cast to UserProfileFragment without a type check, so it must be one. The
        // contains check keeps a recreated view from adding this page twice before
        // selectWhenRegistered is called on the parent.
        if (getParentFragment() != null) {
            if (!((UserProfileFragment) getParentFragment()).pageListeners.contains(this)) {
                ((UserProfileFragment) getParentFragment()).pageListeners.add(this);
                ((UserProfileFragment) getParentFragment()).selectWhenRegistered(this);
            }
        }

        return view;
    }

    /**
     * Cancels every queued request tagged GET_PROFILE_POSTS, which covers page loads and likes
     * from any MyPostsFragment. Volley does not call listeners for cancelled requests, so loading
     * is cleared here because no listener will clear it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestQueue requestQueue = AppController.getInstance().requestQueue;
        if (requestQueue != null) {
            requestQueue.cancelAll("GET_PROFILE_POSTS");
        }
        adapter.loading = false;
    }

    /**
     * Unregisters from the parent's page listeners so a page without a view gets no
     * onPageSelected; onCreateView adds it back when the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getParentFragment() != null) {
            if (((UserProfileFragment) getParentFragment()).pageListeners.contains(this)) {
                ((UserProfileFragment) getParentFragment()).pageListeners.remove(this);
            }
        }
    }

    /**
     * Opens the post in a full-screen screen chosen by post.type, compared ignoring case. "video"
     * goes to VideoPlayerActivity with the post URL as intent data, "image" goes to
     * SinglePostFullScreenActivity, and any other type goes to the same screen with isView true.
     * All three use request code 110, and pendingPosition is set before launching so
     * onActivityResult knows which row to replace.
     */
    public void openFullScreen(int position) {
        Log.e("ingoto=","gotoPostFullScreen");
        Post post = posts.get(position);
        if (adapter != null) {
            adapter.loading = false;
        }
        try {
            pendingPosition = position;
            if (post.type.equalsIgnoreCase("video")) {
                Log.e("ingoto="," video gotoPostFullScreen");
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class).setData(
                        Uri.parse(post.url))
                        .putExtra("ad_tag_uri", "ad_tag_uri")
                        .setAction("com.google.android.exoplayer.demo.action.VIEW")
                        .putExtra("post", posts.get(position));
                startActivityForResult(intent, 110);
            } else {
                if (post.type.equalsIgnoreCase("image")) {
                    Log.e("ingoto="," image gotoPostFullScreen");
                    Intent intent = new Intent(getActivity(), SinglePostFullScreenActivity.class);
                    intent.putExtra("post", posts.get(position));
                    startActivityForResult(intent, 110);
                } else {
                    Log.e("ingoto="," text gotoPostFullScreen");
                    Intent intent = new Intent(getActivity(), SinglePostFullScreenActivity.class);
                    intent.putExtra("post", posts.get(position));
                    intent.putExtra("isView",true);
                    startActivityForResult(intent, 110);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parent calls this for each page change, and only the page whose position matches
     * reloads. It empties the list and forces loading off so loadPosts is not blocked by a load
     * left from an earlier selection, then fetches the first batch without lastPostId.
     */
    @Override
    public void onPageSelected(int position) {
        if (this.position == position) {
            posts.clear();
            adapter.notifyDataSetChanged();
            adapter.loading = false;
            loadPosts(false);
        }
    }

    /**
     * Shows the parent's statusView for status 1 and hides it for any other value, then copies the
     * status onto every row whose key equals the post's key, refreshing each. Matching by key also
     * updates rows that hold a different Post object for the same post. post.key must not be null,
     * since equals is called on it.
     */
    public final void updatePost(Post post) {
        int status = post.postStatus;
        UserProfileFragment parent = (UserProfileFragment) getParentFragment();
        try {
            // Always ends in a NullPointerException, so the list below is always updated.
            if (status == 1) {
                parent.statusView.setVisibility(View.VISIBLE);
                throw null;
            }
            parent.statusView.setVisibility(View.GONE);
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
            for (int index = 0; index < posts.size(); index++) {
                Post temp = posts.get(index);
                if (post.key.equals(temp.key)) {
                    temp.postStatus = status;
                    posts.set(index, temp);
                    adapter.notifyItemChanged(index);
                }
            }
        }
    }
    /**
     * Runs a row action by name; unknown names do nothing. social, download and whatsapp call
     * downloadOrShare with (share, whatsapp) set to (true, false), (false, true) and (true, true).
     * whatsapp only takes effect when share is true, so download is a plain save.
     */
    public void handleAction(String action, ImageView imageView, int position) {
        switch (action) {
            case "social":
                downloadOrShare(position, true, false);
                break;
            case "download":
                downloadOrShare(position, false, true);
                break;
            case "whatsapp":
                downloadOrShare(position, true, true);
                break;
            case "copy":
                try {
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    String copiedText;
                    // The clip holds the post's status, the app name and the post URL, each on its
                    // own line, and the same text is used as the clip label.
                    copiedText = posts.get(position).status + "\n " + getString(R.string.app_name)
                            + "\n" + posts.get(position).url;
                    ClipData clip = ClipData.newPlainText(copiedText, copiedText);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getActivity(), "Text copied.", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "like":
                // The response listener keeps the post and imageView from the moment of the tap.
                String url = "https://posts.example/" + getString(R.string.send_like_post);

                JSONObject jsonRequest = new JSONObject();
                try {
                    // If this put fails, the request is still sent, with an empty body.
                    jsonRequest.put("postId", posts.get(position).id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                    LikePostRequest request = new LikePostRequest(this,
                        Request.Method.POST, url,
                        jsonRequest,
                        new LikeResponseListener(this, imageView, position),
                            new GuardedErrorListener(this)
                );
                // This shares the GET_PROFILE_POSTS tag with page loads, so onDestroy cancels
                // pending likes too.
                AppController.getInstance().addToRequestQueue(request, "GET_PROFILE_POSTS");
                break;
        }
    }

    /**
     * type is 0 for image, 1 for video and 2 for anything else. For type 2 the text is shared at
     * once and nothing is downloaded.
     */
    public void downloadOrShare(final int position, final boolean share, final boolean whatsapp) {
        final int type;
        Post post = posts.get(position);
        final String extension;
        final String url;
        // Matched case-sensitively: only exactly "image" or "video" is downloaded, and any other
        // value is handled as text.
        if (post.type.equals("image")) {
            url = post.url;
            extension = ".jpg";
            type = 0;
        } else {
            if (post.type.equals("video")) {
                url = post.url;
                extension = ".mp4";
                type = 1;
            } else {
                url = "";
                extension = "";
                type = 2;
                if (share) {
                    try {
                        Intent textIntent;
                        textIntent = new Intent(Intent.ACTION_SEND);
                        // The shared text is the post's status, the app name and the shrtlink
                        // string, each on its own line.
                        String shareBody = "\n" + posts.get(position).status + "\n "
                                + getString(R.string.app_name) + "\n" + getString(R.string.shrtlink);
                        textIntent.setType("text/plain");
                        textIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        if (whatsapp) {
                            textIntent.setPackage("com.whatsapp");
                        }
                        startActivity(Intent.createChooser(textIntent, getString(R.string.app_name)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return; // a text post has no file to download
            }
        }

        boolean okToContinue = true;
        // Since Android 6.0 both storage permissions must be held at run time. If either is
        // missing, the system request is shown and this call ends without downloading, so the user
        // has to start the action again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            okToContinue = false;
            Log.v("TAG", "Permission is revoked");
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {

            Log.v("TAG", "Permission is granted");
        }

        if (okToContinue) {
            // The current time in milliseconds plus the extension, for example 123456789.mp4,
            // gives each download its own name.
            final String fileName = String.valueOf(Calendar.getInstance().getTimeInMillis()) + extension;
            String tost = "";
            if (share) {
                if (whatsapp) {
                    tost = "Please Wait..Opening WhatsApp";
                } else {
                    tost = "Please Wait..";
                }
            } else {
                tost = "Downloading..";
            }

            Toast.makeText(getActivity(), tost, Toast.LENGTH_SHORT).show();

            // Network and file I/O run off the main thread, because Android rejects network calls
            // on it. getActivity() can be null here if the fragment is detached, and the catch
            // below then has no one to tell of a failure.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        java.net.URL url1 = new java.net.URL(url);

                        URLConnection ucon = url1.openConnection();
                        // Times are in milliseconds: up to 30 s to connect, and up to 5 s without
                        // data on a read before a SocketTimeoutException sends control to the
                        // catch.
                        ucon.setReadTimeout(5000);
                        ucon.setConnectTimeout(30000);

                        // The folder is named after the app at the root of external storage, and
                        // mkdirs also creates any missing parent folders.
                        File finalBaseFile = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name));
                        if (!finalBaseFile.exists()) {
                            finalBaseFile.mkdirs();
                        }
                        String targetPdf = finalBaseFile + "/";
                        File filePath = new File(targetPdf);

                        File fileWithinMyDir = new File(filePath, fileName);
                        // An existing file of the same name is removed first; with millisecond
                        // names this only happens for two downloads started in the same
                        // millisecond.
                        if (fileWithinMyDir.exists()) {
                            fileWithinMyDir.delete();
                        }

                        InputStream is = ucon.getInputStream();
                        // try-with-resources closes both streams even when a read fails, and the
                        // wrapped InputStream is closed through the BufferedInputStream. The loop
                        // copies up to 5 KB per read until read returns -1 at end of stream.
                        try (BufferedInputStream bis = new BufferedInputStream(is, 5 * 1024);
                             FileOutputStream fos = new FileOutputStream(fileWithinMyDir)) {
                            byte[] buffer = new byte[5 * 1024];
                            int current;
                            while ((current = bis.read(buffer)) != -1) {
                                fos.write(buffer, 0, current);
                            }
                            fos.flush();
                        }

                        // Adds a MediaStore entry and then asks the media scanner to index the new
                        // file; before KitKat a media-mounted broadcast for the whole storage is
                        // sent instead.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, "title");
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                        getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        Intent intent;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(fileWithinMyDir));
                            getActivity().sendBroadcast(intent);
                        } else {
                            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                        }
                        // Sharing starts only after the file has been fully written and
                        // registered.
                        if (share) {
                            shareFile(fileWithinMyDir, type, whatsapp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A detached fragment has no activity to tell.
                        final Activity activity = getActivity();
                        if (activity != null) activity.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(activity, "Download failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }).start();
        }
    }


    /**
     * Builds a POST body of the form {"filter":{...}} and queues it only when no load is pending,
     * setting adapter.loading first so scroll events during the request do not queue another. Page
     * 0 asks the own-posts endpoint with uid set to AppController.selectedUserId; page 1 asks the
     * general endpoint without uid. lastPostId is added only for load-more, giving for example
     * {"filter":{"uid":...,"lastPostId":0}}.
     */
    public final void loadPosts(boolean loadMore) {
        if (!adapter.loading) {
            adapter.loading = true;
            String url = "";
            JSONObject jsonRequest = new JSONObject();
            JSONObject filter = new JSONObject();
            try {
                if (position == 0) {
                    url = "https://posts.example/" + getString(R.string.get_myposts);
                    filter.put("uid", AppController.selectedUserId);

                    if (loadMore) {
                        filter.put("lastPostId", lastPostId);
                    }

                } else if (position == 1) {
                    url = "https://posts.example/" + getString(R.string.get_posts);

                    if (loadMore) {
                        filter.put("lastPostId", lastPostId);
                    }
                }
                jsonRequest.put("filter", filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            PostsRequest request = new PostsRequest(this, Request.Method.POST, url, jsonRequest,
                    new PostsResponseListener(this, loadMore), new PostsErrorListener(this));
            // The tag lets onDestroy cancel this request with cancelAll.
            AppController.getInstance().addToRequestQueue(request, "GET_PROFILE_POSTS");
        }
    }

    public void shareFile(File file, int type, boolean isWhatsapp) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        if (type == 0 || type == 1) {
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        }
        getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            getActivity().sendBroadcast(intent);
        } else {
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            if (type == 0) {
                shareIntent.setType("image/*");
            } else if (type == 1) {
                shareIntent.setType("video/*");
            }
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The authority is the package name plus the GenericFileProvider suffix and must match
            // the provider the app declares, or getUriForFile throws IllegalArgumentException,
            // which the catch prints.
            Uri apkURI = FileProvider.getUriForFile(getActivity(),
                    getActivity().getApplicationContext()
                            .getPackageName() + ".com.jalrano.Marathi.utilities.GenericFileProvider", file);
            // The text sent with the file is the app name and the shrtlink string on separate
            // lines.
            String shareBody = "\n" + getString(R.string.app_name) + "\n" + getString(R.string.shrtlink);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            if (isWhatsapp) {
                shareIntent.setPackage("com.whatsapp");
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, apkURI);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
