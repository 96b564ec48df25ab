/*
 * Full-screen view of one Post received as the "post" intent extra, with actions to like it, copy
 * its text, share it, send it to WhatsApp or download its media. populateViews renders the post.
 * The share, WhatsApp and download buttons all go through shareOrDownloadPost, which downloads
 * image and video files on a background thread and then hands them to shareFile. Tapping the
 * profile opens SettingsMasterActivity with request 555, and the returned "data" JSON goes to
 * applyServerUpdate, which updates the post, marks dataChanged and re-renders. On back, a changed
 * post is returned to the caller with RESULT_OK.
 */
package com.jalrano.Marathi.activities;

import android.Manifest;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.emoji.widget.EmojiAppCompatTextView;

import app.model.Post;
import app.video.net.ApiRequest;
import app.video.net.ErrorResponseListener;
import app.video.net.LikeResponseListener;
import app.video.util.AppUtils;
import app.video.util.DateUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.android.gms.ads.AdView;
import com.jalrano.Marathi.R;
import com.jalrano.Marathi.SettingsMasterActivity;
import com.jalrano.Marathi.utilities.AppController;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;

import org.joda.time.Period;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class SinglePostFullScreenActivity extends AppCompatActivity {


	/**
	 * Set from the intent in onCreate before populateViews runs; every button handler reads it.
	 */
	public Post post;
	public ImageView profileImage,likeIcon;
	public EmojiAppCompatTextView userNameLabel;
	public EmojiAppCompatTextView postTextLabel;
	public ImageView postImage;
	public TextView likesLabel;
	public TextView timeLabel;
	public RelativeLayout shareLayout,downloadLayout,copyLayout,whatsappLayout;
	public RelativeLayout likeLayout;

	public AdView adView;

	public Toolbar toolbar;

	public NestedScrollView scrollView;
	/**
	 * Set by applyServerUpdate; tells onBackPressed to hand the updated post back to the caller.
	 */
	public boolean dataChanged = false;
	public static final int defaultValue = 0;


	/**
	 * Comes from the "isView" extra and is false when the extra is absent; when true,
	 * populateViews always loads post.image at the end.
	 */
	public boolean isViewMode = false;

	@Override
	public void onBackPressed(){
		if (dataChanged) {
			// The result has to be set before the dispatcher finishes the activity, or the caller
			// would not receive it.
			Intent intent = new Intent();
			intent.putExtra("post", post);
			setResult(RESULT_OK, intent);
		}

		getOnBackPressedDispatcher().onBackPressed();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_post_full_screen);

		AppUtils.init(this);

		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(null);

		try {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent intent = getIntent();
		if (intent != null) {
			// The post arrives serialized, so Post must be Serializable for this extra.
			post = (Post) intent.getSerializableExtra("post");

			isViewMode = intent.getBooleanExtra("isView",false);

		}

		scrollView = findViewById(R.id.scrollView);
		// Starts at the top; with nested scrolling off, this view does not share scroll events
		// with a parent.
		scrollView.scrollTo(0,0);
		scrollView.setSmoothScrollingEnabled(true);
		scrollView.setNestedScrollingEnabled(false);

		AppController.getInstance().getImageLoader();

		profileImage = findViewById(R.id.nimg_profile);
		postImage = findViewById(R.id.feedimg_post);
		userNameLabel = findViewById(R.id.lbl_user_name);
		postTextLabel =  findViewById(R.id.lbl_post_text);
		timeLabel = findViewById(R.id.lbl_time);
		likesLabel = findViewById(R.id.lbl_likes);



		likeIcon = findViewById(R.id.ic_like);


		LinearLayout profileLayout = findViewById(R.id.ll_profile_section);
		profileLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// uid must be a decimal integer string; otherwise parseInt throws inside the
				// click handler.
				AppController.selectedUserId = Integer.parseInt(post.uid);
				Intent intent = new Intent(SinglePostFullScreenActivity.this,SettingsMasterActivity.class);
				intent.putExtra("isFrom", 1);
				intent.putExtra("uid", Integer.parseInt(post.uid));
				intent.putExtra("post", post);
				// Request code 555 is matched in onActivityResult, which refreshes this post from
				// the returned data.
				startActivityForResult(intent, 555);
			}
		});

		likeLayout = findViewById(R.id.rl_like);
		likeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends a POST with the body {"postId": id}; the response goes to
				// LikeResponseListener together with likeIcon, and errors go to
				// ErrorResponseListener.
				String likeUrl = "https://api.example/" + getString(R.string.send_like_post);
				JSONObject json = new JSONObject();
				try {
					json.put("postId", post.id);
				} catch (Exception e) {
					e.printStackTrace();
				}
				ApiRequest sendLikeRequest = new ApiRequest(SinglePostFullScreenActivity.this, Request.Method.POST, likeUrl, json, new LikeResponseListener(SinglePostFullScreenActivity.this, likeIcon), new ErrorResponseListener(SinglePostFullScreenActivity.this));
				// Queued on the app-wide request queue under the tag "SEND_COMMENT".
				AppController.getInstance().addToRequestQueue(sendLikeRequest, "SEND_COMMENT");
			}
		});


		whatsappLayout = findViewById(R.id.rl_wapp);
		whatsappLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareOrDownloadPost(true,true);
			}
		});

		shareLayout = findViewById(R.id.rl_share);
		shareLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareOrDownloadPost(true,false);
			}
		});

		downloadLayout = findViewById(R.id.rl_download);
		downloadLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareOrDownloadPost(false,true);
			}
		});

		copyLayout = findViewById(R.id.rl_copy);
		copyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					// The copied text is the status followed by a newline, a space and the app
					// name.
					String text = post.status + "\n " + getString(R.string.app_name);
					ClipData clip = ClipData.newPlainText(text, text);
					clipboard.setPrimaryClip(clip);

					Toast.makeText(SinglePostFullScreenActivity.this, "Text copied.", Toast.LENGTH_SHORT).show();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


		// Load an ad into the AdMob banner view.
		adView = findViewById(R.id.adView1);
		adView.loadAd(new AdRequest.Builder().build());


		populateViews();
	}

	public final void populateViews() {

		// When status is null or empty, the label keeps its layout text.
		if (post.status != null && !post.status.isEmpty()) {

			// Strips the share-link suffix that a status may carry before it is shown.
			postTextLabel.setText(post.status.replace(" http://link.example/share",""));
		}

		RequestManager profileRequests = Glide.with(getApplicationContext());
		// The launcher icon shows until the profile image loads or if it fails; results are cached
		// on disk.
		profileRequests.applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.ic_launcher));
		profileRequests.load(post.profileImageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().into(profileImage);

		try {
			// Layout depends on type: text posts hide the image and download button and show copy,
			// and other types do the reverse. A null type throws here and is caught, leaving
			// visibility as laid out.
			if (post.type.equalsIgnoreCase("text")) {
				postImage.setVisibility(View.GONE);
				copyLayout.setVisibility(View.VISIBLE);
				downloadLayout.setVisibility(View.GONE);
			} else {

				postImage.setVisibility(View.VISIBLE);
				downloadLayout.setVisibility(View.VISIBLE);
				copyLayout.setVisibility(View.GONE);

				// Video and image posts both load the post.image field; any other type shows the
				// image view without loading anything into it.
				if (post.type.equalsIgnoreCase("video")) {
					RequestManager postRequests = Glide.with(getApplicationContext());
					postRequests.applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.default1));
					postRequests.load(post.image).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().into(postImage);
				} else if (post.type.equalsIgnoreCase("image")) {
					RequestManager postRequests = Glide.with(getApplicationContext());
					postRequests.applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.default1));
					postRequests.load(post.image).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().into(postImage);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		userNameLabel.setText(post.name);

		// If the elapsed-time calculation throws, this raw value of timeStamp is what gets
		// shown.
		String timeStr = String.valueOf(post.timeStamp);
		try {
			// Checks run in order days, hours, minutes; the first positive count picks the label,
			// and minutes below 1 give just_now.
			Period elapsed = DateUtils.getElapsedTime(timeStr);
			// Worked example: 2 days gives "2 " plus days_ago. At 3 or more days, the timestamp is
			// read as seconds, multiplied by 1000 and formatted as day and short month name.
			if (elapsed.getDays() > 0) {
				if (elapsed.getDays() < 3) {
					timeStr = elapsed.getDays() + " " + getString(R.string.days_ago);
				} else {
					// A non-numeric timestamp makes parseLong throw; the catch then leaves the raw
					// value as the label.
					Date date = new Date(Long.parseLong(timeStr) * 1000L);
					timeStr = new SimpleDateFormat("dd MMM").format(date);
				}
			} else if (elapsed.getHours() > 0) {
				timeStr = " " + elapsed.getHours() + " " + getString(R.string.hours);
			} else if (elapsed.getMinutes() < 1) {
				timeStr = " " + getString(R.string.just_now);
			} else {
				// "%2d" pads to two characters, so 7 minutes gives " 7" and 45 gives "45".
				timeStr = "" + " " + String.format("%2d", elapsed.getMinutes()) + " " + getString(R.string.minutes_ago);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		timeLabel.setText(timeStr);

		// In view mode the image is always loaded from post.image, replacing the type-based load
		// above.
		if(isViewMode) {
			RequestManager viewRequests = Glide.with(getApplicationContext());
			viewRequests.applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.default1));
			viewRequests.load(post.image).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().into(postImage);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// OK result from the profile section request
		if (resultCode == RESULT_OK && requestCode == 555) {

			// get String data from Intent
			if (data != null) {
				try {
					// The result carries a JSON string under "data"; if it cannot be parsed, it is
					// logged and the post is left unchanged.
					JSONObject changedData = new JSONObject(data.getStringExtra("data"));
					applyServerUpdate(changedData);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// respond to menu item selection
		switch (id) {
			case android.R.id.home:
				onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The flags are (share, whatsapp): the WhatsApp button passes (true,true), share passes
	 * (true,false) and download passes (false,true). When share is false, the whatsapp flag has no
	 * effect.
	 */
	public void shareOrDownloadPost(boolean share, boolean whatsapp)
	{

		final String fileName;

		String url="";
		String extension = "";
		int type = 0;

		// Matched case-sensitively; the file is fetched from post.url, while the screen shows
		// post.image.
		if(post.type.equals("image")) {
			url = post.url;
			extension = ".jpg";
			type = 0;
		} else if(post.type.equals("video")) {
			url = post.url;
			extension = ".mp4";
			type = 1;
		} else {
			// Text posts share only the status, app name and short link, with the chooser limited
			// to WhatsApp's package when whatsapp is set. Nothing is downloaded for them.
			if (share) {
				try {
					Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);

					String shareBody = "";

					shareBody = "\n" + post.status + "\n " + getString(R.string.app_name) + "\n" + getString(R.string.shrtlink);

					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

					if (whatsapp) {
						sharingIntent.setPackage("com.whatsapp");
					}

					startActivity(Intent.createChooser(sharingIntent, getString(R.string.app_name)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			url = "";
			type = 2;
			return; // a text post has no file to download
		}

		boolean permissionGranted = false;


		// From API 23 both storage permissions must already be held. If they are not, they are
		// requested with code 1 and this call ends without downloading.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED
					&& checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED) {
				Log.v("TAG", "Permission is granted");
				permissionGranted = true;
			} else {

				Log.v("TAG", "Permission is revoked");
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
			}
		} else { //permission is automatically granted on sdk<23 upon installation
			Log.v("TAG", "Permission is granted");
			permissionGranted = true;
		}

		if (permissionGranted) {

			// The name is the current epoch milliseconds plus the extension, so repeated downloads
			// get distinct files.
			fileName = String.valueOf(Calendar.getInstance().getTimeInMillis()) + extension;
			String toastMessage = "Downloading..";
			if(share)
			{
				toastMessage = "Please Wait..";
				if(whatsapp)
					toastMessage = "Please Wait..Opening WhatsApp";
			}
			Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();

			final int mediaType = type;
			final String downloadUrl = url;
			// Network and file work run off the main thread; the failure toast is posted back
			// through runOnUiThread.
			new Thread(new Runnable() {
				public void run() {

					try {

						URL url = new URL(downloadUrl);
						URLConnection ucon = url.openConnection();
						// Timeouts are in milliseconds: 30 s to connect and 5 s for each read.
						ucon.setReadTimeout(5000);
						ucon.setConnectTimeout(30000);

						// Files are saved in a folder named after the app at the root of external
						// storage, which is created when missing.
						File folder = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name));

						if(!folder.exists()){
							folder.mkdirs();
						}
						File file = new File(new File(folder+"/"), fileName);
						// An existing file with the same name is deleted, so the new download
						// replaces it.
						if (file.exists()) {
							file.delete();
						}

						InputStream is = ucon.getInputStream();
						// try-with-resources closes both streams even if copying fails; data is
						// copied in 5 KiB chunks until read returns -1.
						try (BufferedInputStream bis = new BufferedInputStream(is, 5 * 1024);
								FileOutputStream fos = new FileOutputStream(file)) {
							byte data[] = new byte[5 * 1024];
							int current = 0;
							while ((current = bis.read(data)) != -1) {
								fos.write(data, 0, current);
							}

							fos.flush();
						}

						// Inserts a MediaStore row and broadcasts a scan request for the saved
						// file.
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.TITLE, "title");
						values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
						getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

						Intent intent = null;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							intent.setData(Uri.fromFile(file));
							sendBroadcast(intent);
						} else {
							intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
							sendBroadcast(intent);
						}

						// Only share mode goes on to shareFile; download mode ends once the file
						// is saved.
						if (share) {
							shareFile(file, mediaType, whatsapp);
						}

					} catch (Exception e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(SinglePostFullScreenActivity.this, "Download failed.", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			}).start();

		}

	}

	public void shareFile(File file, int mediaType, boolean isWhatsAppShare) {
		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.TITLE, "title");
			if (mediaType == 0 || mediaType == 1) {
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			}
			this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			Intent intent = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(Uri.fromFile(file));
			} else {
				intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
			}
			sendBroadcast(intent);

			try {
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				String shareBody = "";
				if (mediaType == 0)
					sharingIntent.setType("image/*");
				else if (mediaType == 1) {
					sharingIntent.setType("video/*");
				}

				// Lets the receiving app read the content URI passed in EXTRA_STREAM.
				sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				// content URI for the file through the app's file provider
				Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".com.jalrano.Marathi.utilities.GenericFileProvider", file);

				try {
					shareBody = "\n" + getString(R.string.app_name) + "\n" + getString(R.string.shrtlink);

					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);


					if (isWhatsAppShare) {
						sharingIntent.setPackage("com.whatsapp");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				sharingIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
				startActivity(Intent.createChooser(sharingIntent, getString(R.string.app_name)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Merges the profile screen's changes into post and re-renders. Only keys that are present
	 * change fields: follow, liked, share to shareCount, wapp to whatsappCount, download to
	 * saveCount and comment to commentCount. For example, {"liked":true,"share":12} sets liked and
	 * a shareCount of 12 and leaves the rest alone.
	 */
	public final void applyServerUpdate(JSONObject responseJSON) {
		try {

			// Set first, so back returns the post even if a later key fails. A wrongly typed value
			// throws, skipping the remaining keys and populateViews.
			dataChanged = true;

			if (responseJSON.has("follow")) {
				post.follow = responseJSON.getInt("follow");
			}

			if (responseJSON.has("liked")) post.liked = responseJSON.getBoolean("liked");
			if (responseJSON.has("share")) post.shareCount = responseJSON.getLong("share");
			if (responseJSON.has("wapp")) post.whatsappCount = responseJSON.getLong("wapp");
			if (responseJSON.has("download")) post.saveCount = responseJSON.getLong("download");
			if (responseJSON.has("comment")) {
				post.commentCount = responseJSON.getLong("comment");
			}

			populateViews();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
