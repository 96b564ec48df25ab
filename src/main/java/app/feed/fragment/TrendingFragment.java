/*
 * Shows a paged feed of posts in a RecyclerView and carries out actions on single posts. loadPosts
 * queues a POST through AppController; TrendingResponseListener appends the parsed posts to posts,
 * and it and TrendingErrorListener both clear adapter.loading. The scroll listener asks for the
 * next page when the last row shows, pull-to-refresh cancels the pending request, empties the list
 * and loads the first page, and onResume loads when the list is empty. handlePostAction routes an
 * action name to copying, liking or downloadOrSharePost, which saves the file on a worker thread
 * and may then share it.
 */
package app.feed.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.provider.MediaStore.Images;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrano.Marathi.HomeActivity;
import com.jalrano.Marathi.R;
import com.jalrano.Marathi.activities.SinglePostFullScreenActivity;
import com.jalrano.Marathi.activities.VideoPlayerActivity;
import com.jalrano.Marathi.utilities.AppController;

import app.feed.adapter.PostAdapter;
import app.model.Post;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class TrendingFragment extends Fragment implements HomeActivity.Refreshable {
    public RecyclerView recyclerView;
    public PostAdapter adapter;
    /**
     * Created once in onCreate and afterwards only changed in place, so the list handed to
     * PostAdapter and the one the listeners fill stay the same object.
     */
    public List<Post> posts;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Holds the timeStamp of the last post appended; loadPosts sends it only for a next-page
     * request, and onRefresh sets it back to 0.
     */
    public Long lastPostId = 0L;
    /**
     * Taken from the "catcode" argument only when "from" is 0; otherwise it stays null, which
     * loadPosts treats as the general feed.
     */
    public String category = null;
    /**
     * Stays 0 when there are no arguments and becomes -1 when arguments lack "from"; category is
     * read only when arguments carry "from" as 0.
     */
    public int fromSource = 0;
    /** The feed request last sent; a pull-to-refresh cancels it so an older page cannot land on the new list. */
    public JsonObjectRequest feedRequest;


    /**
     * loadMore true asks for the next page after lastPostId. False asks for the first page with an empty
     * filter. adapter.loading is set first so the scroll listener cannot start a second request
     * before the response clears it.
     */
    public final void loadPosts(boolean loadMore) {
        this.adapter.loading = true;
        JSONObject jsonRequest = new JSONObject();
        String url = "";
        // Only the "text" category takes the text posts URL. A null category takes the general one.
        if ("text".equalsIgnoreCase(this.category)) {
            url = "https://posts.example/" + getString(R.string.get_Tposts);
        } else {
            url = "https://posts.example/" + getString(R.string.get_posts);
        }
        // For a next page with lastPostId 12345 the body is {"filter":{"lastPostId":12345}}, for a
        // first page {"filter":{}}. A JSON failure is only printed and the request is still sent
        // with what was built.
        try {
            JSONObject filter = new JSONObject();
            if (loadMore)
                filter.put("lastPostId", lastPostId);
            jsonRequest.put("filter", filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                url, jsonRequest, new TrendingResponseListener(this, loadMore), new TrendingErrorListener(this));
        // Kept so onRefresh can cancel it; each call overwrites it, so earlier requests can no
        // longer be cancelled.
        feedRequest = jsObjRequest;
        AppController.getInstance().addToRequestQueue(jsObjRequest, "mixposts");
    }

    @Override
    @SuppressLint({"NewApi"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.e("Trend=", "TrendingFragment");

        View rootView = inflater.inflate(R.layout.fragment_trending, container, false);
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                this.fromSource = bundle.getInt("from", -1);
                if (this.fromSource == 0) {
                    this.category = bundle.getString("catcode");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_post);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(layoutManager);
        // posts is already non-null here because onCreate runs before onCreateView.
        this.adapter = new PostAdapter(this.posts, this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    // With 20 rows lastIndex is 19, so a page loads when row 19 shows and no load
                    // is running. An empty list gives -1, equal to the RecyclerView.NO_POSITION
                    // that findLastVisibleItemPosition returns when nothing is laid out, so the
                    // size check stops a next-page load before any first page has arrived.
                    int lastIndex = TrendingFragment.this.adapter.getItemCount() - 1;
                    int lastVisible = layoutManager.findLastVisibleItemPosition();
                    // Load the next page once the last item is visible
                    if (!TrendingFragment.this.adapter.loading && lastIndex == lastVisible && TrendingFragment.this.posts.size() > 0) {
                        Log.e("scrolled=", "reached end");
                        TrendingFragment.this.loadPosts(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
            }
        });
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pending page request is cancelled so an older page cannot land on the new list.
                // The list is cleared before the request because the response listener always
                // appends. lastPostId is reset after loadPosts(false), which does not read it.
                if (TrendingFragment.this.feedRequest != null) TrendingFragment.this.feedRequest.cancel();
                TrendingFragment.this.posts.clear();
                TrendingFragment.this.loadPosts(false);
                TrendingFragment.this.lastPostId = 0L;
                // Tells the adapter at once that the rows are gone, before the new page arrives.
                TrendingFragment.this.adapter.notifyDataSetChanged();
            }
        });
        // Called at creation so the permission prompt can appear before the first download; the
        // result is not used here.
        this.hasStoragePermission();
        return this.swipeRefresh;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the list is empty, so returning to the fragment keeps the posts already
        // loaded; the first resume after onCreate finds it empty.
        if (this.posts != null && this.posts.size() <= 0) {
            loadPosts(false);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * position indexes posts. isSharing false only saves the file; true saves it and then shares
     * it, with isWhatsapp limiting the share to WhatsApp. Text posts are shared as text and never
     * saved. type is 0 for image, 1 for video and 2 for text, and shareDownloadedFile picks the
     * share MIME type from it.
     */
    public void downloadOrSharePost(final int position, final boolean isSharing, final boolean isWhatsapp) {
        Post post = this.posts.get(position);
        String url = "";
        String newFileName = "";
        final int type;
        if (post.type.equals("image")) {
            url = post.url;
            newFileName = ".jpg";
            type = 0;
        } else if (post.type.equals("video")) {
            url = post.url;
            newFileName = ".mp4";
            type = 1;
        } else {
            // Any type other than "image" or "video" counts as text.
            type = 2;
            if (isSharing) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // The short link text is removed from the status before the app name and link
                    // are added. A null status throws here and the catch below drops the share.
                    String shareBody = "\n" + this.posts.get(position).status.replace("http://short.example/app", "") + "\n " + getString(R.string.app_name) + "\n" + getString(R.string.shrtlink);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    if (isWhatsapp) {
                        // setPackage limits the chooser to apps in that package.
                        shareIntent.setPackage("com.whatsapp");
                    }
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return; // a text post has no file to download
        }
        // Without permission, hasStoragePermission raises the system request and this call ends
        // without downloading.
        if (hasStoragePermission()) {
            // Named by the current time in milliseconds plus the extension, so 1000 and ".mp4"
            // give "1000.mp4".
            final String fileName = String.valueOf(Calendar.getInstance().getTimeInMillis()) + newFileName;
            String toastf = "Downloading..";

            if (isSharing) {
                if (isWhatsapp) {
                    toastf = "Please Wait..Opening WhatsApp";
                } else {
                    toastf = "Please Wait..";
                }
            }
            Toast.makeText(getActivity(), toastf, Toast.LENGTH_SHORT).show();
            final String finalUrl = url;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL imageUrl = new URL(finalUrl);
                        URLConnection conection = imageUrl.openConnection();
                        // Timeouts are in milliseconds: 5 s between reads, 30 s to connect.
                        conection.setReadTimeout(5000);
                        conection.setConnectTimeout(30000);
                        // Files go into a folder named after the app at the root of external
                        // storage, created on first use.
                        File direct = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name));
                        if (!direct.exists()) {
                            Log.e("direct", " not exists");
                            if (direct.mkdirs()) {
                                Log.e("direct", "directory created");
                            }
                        }
                        File imageFile = new File(new File(direct + "/"), fileName);
                        if (imageFile.exists()) {
                            Log.e("file", " not exists");
                            imageFile.delete();
                        }
                        // Opening the input stream performs the request; a timeout or HTTP error
                        // throws into the catch below.
                        InputStream inputStream = conection.getInputStream();
                        // try-with-resources closes the file and the buffered stream, and through
                        // it the connection stream, even when a read or write fails.
                        try (BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 5 * 1024);
                             FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                            int len;
                            byte[] buffer = new byte[5 * 1024];

                            // Copies in 5 KB chunks; read returns -1 only at end of stream and len
                            // may be smaller than the buffer, so only len bytes are written each
                            // time.
                            while ((len = bufferedInputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, len);
                            }
                            outputStream.flush();
                        }
                        // A MediaStore row titled "title" with a JPEG MIME type is inserted
                        // whatever the post type.
                        ContentValues values = new ContentValues();
                        values.put(Images.Media.TITLE, "title");
                        values.put(Images.Media.MIME_TYPE, "image/jpeg");
                        getActivity().getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
                        // The scan broadcast makes the new file visible to gallery apps; below
                        // KitKat the whole external storage is announced as remounted instead.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(imageFile);
                            mediaScanIntent.setData(contentUri);
                            getActivity().sendBroadcast(mediaScanIntent);
                        } else {
                            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                        }
                        // Sharing starts only after the copy has finished, and runs on this worker
                        // thread.
                        if (isSharing) {
                            shareDownloadedFile(imageFile, type, isWhatsapp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A detached fragment has no activity to tell.
                        final android.app.Activity activity = getActivity();
                        if (activity != null) activity.runOnUiThread(new Runnable() {
                            @Override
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
     * Opens the post full screen with request code 100, passing the Post as the "post" extra.
     */
    public void openPostFullScreen(int position) {
        Post post = this.posts.get(position);
        if (this.adapter != null) {
            // Clearing loading lets the scroll listener start a page load again, even if one is
            // still pending.
            this.adapter.loading = false;
        }
        try {
            Intent videoIntent;
            // Type matching ignores case; anything not video or image opens as text with isView
            // true.
            if (post.type.equalsIgnoreCase("video")) {
                Log.e("ingoto=", " video gotoPostFullScreen");
                videoIntent = new Intent(getActivity(), VideoPlayerActivity.class);
                videoIntent.setData(Uri.parse(post.url))
                        .putExtra("ad_tag_uri", "ad_tag_uri")
                        .setAction("com.google.android.exoplayer.demo.action.VIEW")
                        .putExtra("post", this.posts.get(position));
                startActivityForResult(videoIntent, 100);
            } else if (post.type.equalsIgnoreCase("image")) {
                Log.e("ingoto=", " image gotoPostFullScreen");
                videoIntent = new Intent(getActivity(), SinglePostFullScreenActivity.class);
                videoIntent.putExtra("post", this.posts.get(position));
                startActivityForResult(videoIntent, 100);
            } else {
                Log.e("ingoto=", " text gotoPostFullScreen");
                videoIntent = new Intent(getActivity(), SinglePostFullScreenActivity.class);
                videoIntent.putExtra("isView", true);
                videoIntent.putExtra("post", this.posts.get(position));
                startActivityForResult(videoIntent, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches an action name; an unknown name does nothing. "social" shares through any app,
     * "whatsapp" shares to WhatsApp only, and "download" saves without sharing. view is used only
     * by "like".
     */
    public void handlePostAction(String type, ImageView view, final int position) {
        switch (type) {
            case "social":
                downloadOrSharePost(position, true, false);
                break;
            case "copy":
                // The clipboard label and text are both the post status followed by the app name
                // and short link.
                try {
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    String copyString = this.posts.get(position).status + "\n " + getString(R.string.app_name) + "\n" + getString(R.string.shrtlink);
                    clipboard.setPrimaryClip(ClipData.newPlainText(copyString, copyString));
                    Toast.makeText(getActivity(), "Text copied.", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                break;
            case "download":
                downloadOrSharePost(position, false, false);
                break;
            case "like": {
                // isLiked is the toggled state. It is stored on the post and chooses the icon shown
                // when the animation ends.
                final boolean isLiked = !this.posts.get(position).liked;
                this.posts.get(position).liked = isLiked;
                // R.anim.scale plays on the tapped view, and LikeAnimationListener swaps its icon
                // only when it ends.
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale);
                animation.setAnimationListener(new LikeAnimationListener(this, isLiked, view));
                view.startAnimation(animation);
                break;
            }
            case "whatsapp":
                downloadOrSharePost(position, true, true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.posts = new ArrayList();
    }


    @Override
    public void refresh() {
        if (isAdded()) {
            this.recyclerView.scrollToPosition(0);
        }
    }

    /**
     * From Android M both read and write storage must be granted at run time; if either is
     * missing, both are requested with code 1 and false is returned at once, without waiting for
     * the answer. Older versions grant them at install, so true.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            } else {
                Log.v("TAG", "Permission is revoked");
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        Log.v("TAG", "Permission is granted");
        return true;
    }

    public void shareDownloadedFile(File imageFile, int type, boolean isWhatsapp) {
        ContentValues values = new ContentValues();
        values.put(Images.Media.TITLE, "title");
        if (type == 0 || type == 1) {
            values.put(Images.Media.MIME_TYPE, "image/jpeg");
        }
        getActivity().getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent mediaScanIntent;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.fromFile(imageFile));
        } else {
            mediaScanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
        }
        getActivity().sendBroadcast(mediaScanIntent);
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            if (type == 0) {
                shareIntent.setType("image/*");
            } else if (type == 1) {
                shareIntent.setType("video/*");
            }
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus a fixed suffix and must match a FileProvider
            // declared in the manifest; otherwise getUriForFile throws and the catch below ends
            // the share.
            Uri uriForFile = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".com.jalrano.Marathi.utilities.GenericFileProvider", imageFile);
            // Only the app name and short link go with the file as text.
            String shareBody = "\n" + getString(R.string.app_name) + "\n" + getString(R.string.shrtlink);

            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            if (isWhatsapp) {
                shareIntent.setPackage("com.whatsapp");
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
