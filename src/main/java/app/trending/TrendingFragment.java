/*
 * Shows a paged feed of posts for one category in a RecyclerView and acts on the buttons of each
 * row. The posts list is created once and handed to TextPostAdapter, so both read the same list.
 * Pages come from loadPosts: onResume asks for the first page when the list is empty, scrolling to
 * the last row asks for the page after lastPostId, and pull-to-refresh clears the list and starts
 * over. adapter.loading is set while a request is out, and the scroll listener waits for it to
 * clear. Row actions arrive through onPostAction and openPost, and image or video posts are
 * downloaded on a background thread before being saved or shared.
 */
package app.trending;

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
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.jalrano.Marathi.HomeActivity;
import com.jalrano.Marathi.HomeTextActivity;
import com.jalrano.Marathi.R;
import com.jalrano.Marathi.activities.SinglePostFullScreenActivity;
import com.jalrano.Marathi.activities.VideoPlayerActivity;
import com.jalrano.Marathi.utilities.AppController;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import app.feed.adapter.TextPostAdapter;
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

/**
 * Implements both Refreshable interfaces so either home activity can call refresh on it.
 */
public class TrendingFragment extends Fragment implements HomeActivity.Refreshable, HomeTextActivity.Refreshable {
    public RecyclerView recyclerView;
    public List<Post> posts;
    public TextPostAdapter adapter;
    /**
     * Paging key sent as filter.lastPostId when fetching more; this class only reads it and resets
     * it to 0 on refresh.
     */
    public Long lastPostId = 0L;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Category name taken from the "catcode" argument; loadPosts turns it into a one-letter code
     * or picks the unfiltered endpoint.
     */
    public String category=null;
    /** The feed request last sent; a pull-to-refresh cancels it so an older page cannot land on the new list. */
    public JsonObjectRequest feedRequest;

    @Override
    public void refresh() {
        // Skipped when the fragment is not attached; refresh only scrolls to the top and fetches
        // nothing.
        if (isAdded()) {
            recyclerView.scrollToPosition(0);
        }
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, before onCreateView, so the adapter made there and this fragment
        // share one list object.
        posts = new ArrayList<>();
    }

    @Override
    @SuppressLint("NewApi") // 23 marshmallow
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trending, container, false);
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // category stays null when the fragment was created without arguments.
                category = bundle.getString("catcode");
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        swipeRefresh = rootView.findViewById(R.id.refresh);
        recyclerView = rootView.findViewById(R.id.rv_post);
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(myLayoutManager);
        // The adapter holds this same list, so clearing or filling posts changes what it shows
        // once it is notified.
        adapter = new TextPostAdapter(posts, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    // Fetches the next page only when the last row is on screen, no load is in
                    // flight and the list is not empty; with 20 rows, position 19 becoming visible
                    // calls loadPosts(true). The empty check leaves the first page to onResume and
                    // refresh.
                    int lastIndex = adapter.getItemCount() - 1;
                    int lastVisible = myLayoutManager.findLastVisibleItemPosition();
                    if (!adapter.loading && lastIndex == lastVisible && posts.size() > 0) {
                        loadPosts(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pending page request is cancelled so an older page cannot land on the new list.
                // Clearing first means the fresh first page is not appended to old posts.
                if (feedRequest != null) feedRequest.cancel();
                posts.clear();
                loadPosts(false);
                // Resetting after loadPosts(false) is fine because a first-page request never
                // sends lastPostId.
                lastPostId = 0L;
                adapter.notifyDataSetChanged();
            }
        });
        // Asks for storage access when the view is built so a later download can find it granted.
        checkStoragePermission();
        return swipeRefresh;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (posts != null){
            // Loads the first page whenever the fragment resumes with an empty list, such as on
            // first display.
            if (posts.size() <= 0){
                loadPosts(false);
            }
        }
    }

    public void onPostAction(final String action, final ImageView imageView, final int position) {
        // Each action string picks one behaviour; the three share and download cases differ only
        // in the share and forWhatsapp flags passed to shareOrDownload.
        switch (action) {
            case "copy":
                try {
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    String data = posts.get(position).status;
                    // Appends the app name and short link on their own lines; the same string is
                    // also used as the clip label.
                    data = data+ "\n " + getString(R.string.app_name) +"\n"+getString(R.string.shrtlink);
                    clipboard.setPrimaryClip(ClipData.newPlainText(data,data));
                    Toast.makeText(getActivity(), "Text copied.", Toast.LENGTH_SHORT).show();
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case "social":
            {
                // Downloads, then shares through any app the user picks.
                shareOrDownload(position,true,false);

            }
            break;

            case "download":{
               // Downloads and saves only, without sharing.
               shareOrDownload(position,false,false);
            }
            break;

            case "whatsapp":{
                // Downloads, then shares to the fixed package that shareFile sets.
                shareOrDownload(position,true,true);
            }
            break;

            case "like":
                // The new state is the opposite of the post's current liked value and is stored on
                // the post.
                boolean like = !posts.get(position).liked;
                posts.get(position).liked = like;
                // The change lives only on the Post object; no request is sent from here, and the
                // icon swap waits for the scale animation to end.
                Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.scale);
                a.setAnimationListener(new LikeAnimationListener(this, like, imageView));
                imageView.startAnimation(a);
                break;
        }
    }



    public void openPost(int position) {
        Intent intent = null;
        Post post = posts.get(position);

        if (adapter != null) adapter.loading = false;

        try {
            // type is matched ignoring case: "video" opens the player with the post URL as data,
            // "image" opens the full-screen view, and any other type opens it with isView set; all
            // three use request code 100.
            if (post.type.equalsIgnoreCase("video")) {

                intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.setData(Uri.parse(post.url))
                        .putExtra("ad_tag_uri", "ad_tag_uri")
                        .setAction("com.google.android.exoplayer.demo.action.VIEW");
                intent.putExtra("post", posts.get(position));
                startActivityForResult(intent, 100);

            } else if(post.type.equalsIgnoreCase("image")) {
                intent = new Intent(getActivity(), SinglePostFullScreenActivity.class);
                intent.putExtra("post", posts.get(position));
                startActivityForResult(intent, 100);
            } else {
                intent = new Intent(getActivity(), SinglePostFullScreenActivity.class);
                intent.putExtra("isView", true);
                intent.putExtra("post", posts.get(position));
                startActivityForResult(intent, 100);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    public  boolean checkStoragePermission() {
        // From API 23 both read and write storage must be granted at runtime for this to return
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED&& getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG","Permission is granted");
                return true;
            } else {

                Log.v("TAG","Permission is revoked");
                // The request is asynchronous with request code 1, so this returns false at once
                // and the action that asked does not run until it is tried again.
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG","Permission is granted");
            return true;
        }
    }

    public final void loadPosts(boolean fetchMore) {
        // Set before the request is built so the scroll listener does not queue another page
        // meanwhile; PostsErrorListener clears it on failure.
        adapter.loading = true;
        String url = "https://posts.example/" + getString(R.string.get_TJposts);
        try {

            JSONObject data = new JSONObject();
            JSONObject filter = new JSONObject();
            // Six category names map to one-letter codes sent with the get_TJposts endpoint;
            // "Sad", for example, sends catCode "S".
            if (category.equalsIgnoreCase("Romantic")){
                filter.put("catCode","R");
            } else if (category.equalsIgnoreCase("Jokes")){
                filter.put("catCode","J");
            } else if (category.equalsIgnoreCase("Sad")){
                filter.put("catCode","S");
            } else if (category.equalsIgnoreCase("Life")){
                filter.put("catCode","L");
            } else if (category.equalsIgnoreCase("Attitude")){
                filter.put("catCode","A");
            } else if (category.equalsIgnoreCase("Wish")){
                filter.put("catCode","W");
            }
            else { url="https://posts.example/"+ getString(R.string.get_Tposts);}


            // Only next-page requests carry lastPostId; for "Sad" with lastPostId 42 the body is
            // {"filter":{"catCode":"S","lastPostId":42}}.
            if (fetchMore) filter.put("lastPostId", lastPostId);
            data.put("filter", filter);


            JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                    Request.Method.POST, url, data,
                    new PostsListener(this, fetchMore),
                    new PostsErrorListener(this));
            // Kept so onRefresh can cancel it before starting over.
            feedRequest = jsObjRequest;

            AppController.getInstance().addToRequestQueue(jsObjRequest, "mixposts");

        } catch (Exception e) {
            // Any failure while building the request ends here and no request is queued.
            e.printStackTrace();
        }
    }
    public void shareOrDownload(int position,boolean share,boolean forWhatsapp) {
        String url = "" ;
        String PostName = "";
        int typee = 0;
        String fileName;

        Post post = posts.get(position);
        // Matched case-sensitively here, unlike openPost: "image" gives .jpg and type 0, "video"
        // gives .mp4 and type 1, and anything else is treated as text.
        if (post.type.equals("image")) {
            url = post.url;
            PostName = ".jpg";
            typee = 0;

        } else if (post.type.equals("video")) {
            url = post.url;
            PostName= ".mp4";
            typee =1;
        } else {
            if (share) {
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // Removes the short.example app link from the status text, then appends the
                    // app name and short link.
                    String nurl = "\n" + posts.get(position).status.replace("http://short.example/app", "") + "\n " + getString(R.string.app_name) + "\n" + getString(R.string.shrtlink);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, nurl);
                    if (forWhatsapp){sendIntent.setPackage("com.whatsapp");}
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)));
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
            typee = 2;
            return; // a text post has no file to download
        }
        // Without the permission nothing is downloaded; checkStoragePermission has already asked
        // for it.
        if (checkStoragePermission()) {
            // Named by the current time in milliseconds, so a time of 1234567 with a video gives
            // 1234567.mp4 and repeated downloads get distinct names.
            fileName = String.valueOf
                    (Calendar.getInstance()
                            .getTimeInMillis()) + PostName;
            String loadingString ="Downloading..";
            // Plain downloads show "Downloading..", shares show "Please Wait..", and shares with
            // forWhatsapp add a note that the app is opening.
            if (share){
                loadingString = "Please Wait..";
                if(forWhatsapp) loadingString = "Please Wait..Opening WhatsApp";
            }

            Toast.makeText(getActivity(), loadingString, Toast.LENGTH_SHORT).show();
            final String finalUrl = url;
            final int finalTypee = typee;
            // Network and file work run off the main thread, where Android forbids network calls;
            // feedback to the user must be posted back with runOnUiThread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(finalUrl);

                        URLConnection ucon = url.openConnection();
                        // A read may stall at most 5 s and connecting may take at most 30 s; a
                        // timeout throws into the catch below.
                        ucon.setReadTimeout(5000);
                        ucon.setConnectTimeout(30000);
                        // Files are saved in a folder named after the app at the root of external
                        // storage, which is created when missing.
                        File filep = new File(Environment.getExternalStorageDirectory()
                                + File.separator + getString(R.string.app_name));

                        if (!filep.exists()) {
                            Log.e("direct", " not exists");
                            if (filep.mkdirs()) {
                                Log.e("direct", "directory created");
                            }
                        }
                        File sourceLocation = new File(filep + "/");
                        File file = new File(sourceLocation, fileName);
                        // A file with the same name is removed so the download starts from an
                        // empty file.
                        if (file.exists()) {
                            Log.e("file", " not exists");
                            file.delete();
                        }

                        InputStream is = ucon.getInputStream();
                        try (BufferedInputStream inStream = new BufferedInputStream(is, 5 * 1024);
                             FileOutputStream outStream = new FileOutputStream(file)) {
                            // Copies in 5 KB chunks; try-with-resources closes both streams even
                            // when a read fails.
                            byte[] buff = new byte[5 * 1024];

                            //Read bytes (and store them) until there is nothing more to read(-1)
                            int len;
                            while ((len = inStream.read(buff)) != -1) {
                                outStream.write(buff, 0, len);
                            }
                            outStream.flush();
                        }
                        // Adds a MediaStore row and then asks the media scanner to index the file
                        // so gallery apps can find it.
                        ContentValues values = new ContentValues();

                        values.put(MediaStore.Images.Media.TITLE, "title");
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                        getActivity().getContentResolver().insert(MediaStore.Images.Media
                                .EXTERNAL_CONTENT_URI, values);

                        Intent intent;
                        // From KitKat a single file is scanned by its file URI; older versions
                        // rescan the whole external storage through a mount broadcast.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri picUri = Uri.fromFile(file);
                            intent.setData(picUri);
                            getActivity().sendBroadcast(intent);

                        } else {
                            intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                            getActivity().sendBroadcast(intent);
                        }

                        // Sharing starts only after the file is fully written and its stream
                        // closed.
                        if(share){ shareFile(file,finalTypee,forWhatsapp);}
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A detached fragment has no activity to tell.
                        final android.app.Activity activity = getActivity();
                        // The failure toast must run on the UI thread, so it is posted through the
                        // activity.
                        if (activity != null) activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "Download failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });thread.start();
        }

    }
    /**
     * type 0 means image and type 1 means video. The file is shared through a FileProvider content
     * URI, not a file URI.
     */
    public void shareFile(File file,int type,boolean forWhatsapp) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        if (type == 0) {
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        } else if(type == 1){values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");}

        // Registers the file and broadcasts a scan, the same steps the download thread performs
        // before calling here.
        getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent scanIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri picUri = Uri.fromFile(file);
            scanIntent.setData(picUri);
            getActivity().sendBroadcast(scanIntent);

        } else {
            scanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            getActivity().sendBroadcast(scanIntent);
        }
try {
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    if (type == 0) {
        shareIntent.setType("image/*");

    } else if (type == 1) {
        shareIntent.setType("video/*");
    }
    // Lets the receiving app read the content URI without any storage permission of its own.
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    // The authority is the package name plus a fixed suffix and must match a declared provider
    // whose paths cover the file; otherwise getUriForFile throws and the catch below only logs it.
    Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".com.jalrano.Marathi.utilities.GenericFileProvider",
            file);
    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\n" + getString(R.string.app_name) + "\n" + getString(R.string.shrtlink));
    if (forWhatsapp) {
        shareIntent.setPackage("com.whatsapp");
    }
    // The file travels as EXTRA_STREAM beside the text; the chooser lets the user pick a target,
    // limited to one package when forWhatsapp is set.
    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
    startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
}catch (Exception e){e.printStackTrace();}


    }

}
