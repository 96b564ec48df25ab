/*
 * Plays one or more media URIs taken from the launching intent in an ExoPlayer-backed PlayerView,
 * and below it shows the details of a Post passed as a serializable extra: counts, elapsed time,
 * text, user name, like state and profile image. initializePlayer builds the player, track
 * selector, event logger and optional DRM session manager when none exists, then turns each URI
 * into a media source and prepares it. releasePlayer saves play-when-ready and the resume window
 * and position before tearing the player down, so the next initializePlayer picks up where
 * playback stopped. The two are called from lifecycle callbacks that differ by SDK level. Track
 * buttons added from onTracksChanged open a selection dialog that onClick builds by filling a
 * TrackSelectionHelper. downloadAndShare copies post.url to external storage on a worker thread
 * and can then hand the file to shareFile for an ACTION_SEND chooser.
 */
package com.jalrano.Marathi.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.media.UnsupportedSchemeException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalrano.Marathi.R;
import com.jalrano.Marathi.utilities.AppController;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import app.model.Post;
import app.video.util.AppUtils;
import app.video.util.DateUtils;
import app.video.util.TrackNameUtils;
import app.video.net.ApiRequest;
import app.video.net.DownloadClickListener;
import app.video.net.EventLogger;
import app.video.net.LikeClickListener;
import app.video.net.ProfileClickListener;
import app.video.net.RequestErrorListener;
import app.video.net.ResponseListener;
import app.video.net.ShareClickListener;
import app.video.net.TrackSelectionHelper;
import app.video.net.WhatsAppClickListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An activity that plays a post's video and shows the post's details.
 */
public class VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener, PlayerControlView.VisibilityListener,
        PopupMenu.OnMenuItemClickListener {

    /**
     * One static meter shared by every instance. It feeds the adaptive video selection built in
     * initializePlayer and every data source factory built with useBandwidthMeter true, so media
     * transfers drive the adaptive bitrate choice.
     */
    public static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Installed as the process-wide default CookieHandler in onCreate. The static block sets its
     * policy before any instance can use it.
     */
    public static final CookieManager cookieManager = new CookieManager();

    public PlayerView playerView;
    /**
     * Holds the retry button and the per-renderer track buttons added in onTracksChanged.
     * onVisibilityChange keeps it in step with the player controller, and it is forced visible
     * when playback ends or fails.
     */
    public LinearLayout controlsRoot;
    public Button retryButton;

    /**
     * Null until initializePlayer creates it and again after releasePlayer. Most methods that
     * touch it, such as updateResumePosition, need it to be non-null.
     */
    public SimpleExoPlayer player;
    public EventLogger eventLogger;
    /**
     * Rebuilt with each new player. onClick fills its trackInfo, renderer, group, override and
     * view fields before the dialog is shown.
     */
    public TrackSelectionHelper trackSelectionHelper;
    public DefaultTrackSelector trackSelector;
    /**
     * Built once in onCreate with the bandwidth meter attached. Media chunks and progressive
     * streams load through it, while DASH and SmoothStreaming manifests use a separate factory
     * without the meter.
     */
    public DataSource.Factory dataSourceFactory;

    public NestedScrollView scrollView;
    public ImageView profileImage;
    public EmojiAppCompatTextView postTextView;
    public EmojiAppCompatTextView userNameView;
    public ImageView likeIcon;

    /**
     * Created in onCreate on the main thread. It is handed to every media source and to the DRM
     * session manager, so their events reach eventLogger on that thread.
     */
    public Handler handler;

    /**
     * Set to true by every player error and cleared only after a successful prepare. While it is
     * true, each position discontinuity refreshes the saved resume position.
     */
    public boolean needRetrySource;
    /**
     * Applied as play-when-ready only when a new player is created. releasePlayer copies the
     * player's current value back, and onCreate and onNewIntent reset it to true.
     */
    public boolean autoPlay;
    /**
     * C.INDEX_UNSET means there is no saved start position. Any other value makes initializePlayer
     * seek to this window and resumePosition before preparing.
     */
    public int resumeWindow;
    public long resumePosition;
    /**
     * Updated from the "ad_tag_uri" extra only when the parsed value differs from the one already
     * held.
     */
    public Uri adTagUri;
    public TextView likesLabel, commentsLabel, shareLabel, saveLabel, whatsappLabel, viewsLabel, timeLabel;
    public RelativeLayout likeLayout, shareLayout, downloadLayout, whatsappLayout;

    /**
     * Read from the "post" extra in onCreate. onCreate dereferences it right away, so the extra
     * must be present.
     */
    public Post post = null;
    /**
     * When true, a back press returns the post to the caller with RESULT_OK. Otherwise no result
     * is set.
     */
    public boolean resultPending = false;

    static {
        // ACCEPT_ORIGINAL_SERVER accepts only cookies whose domain matches the host that sent
        // them.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Compared by reference in onTracksChanged, so each track group array is handled once. It is
     * reset to null for every new player so the new player's first tracks are always handled.
     */
    public TrackGroupArray lastSeenTrackGroupArray;
    public AdView adView;

    /**
     * One instance is registered on each new player. It reports unsupported tracks, adds track
     * buttons, shows the controls at the end of playback or on failure, and keeps the resume
     * position current after an error.
     */
    public class PlayerEventListener extends Player.DefaultEventListener {

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            // Reference inequality, not content equality: an identical array object passed again
            // skips the checks and the button work.
            if (trackGroups != lastSeenTrackGroupArray) {
                // The mapped info can be null before the selector has made a selection, and then
                // only the seen array is recorded.
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.currentMappedTrackInfo;
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToast("error_unsupported_video");
                    }
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToast("error_unsupported_audio");
                    }
                    // One button per renderer with tracks in the controls opens its track dialog.
                    for (int renderer = 0; renderer < mappedTrackInfo.trackGroups.length; renderer++) {
                        // The Integer tag makes findViewWithTag match an earlier button for the
                        // same renderer index through equals. When tracks change, for example from
                        // renderers 0 and 1 to renderers 0, 1 and 2, only renderer 2 gets a new
                        // button.
                        if (mappedTrackInfo.trackGroups[renderer].length > 0 && controlsRoot.findViewWithTag(renderer) == null) {
                            int trackType = mappedTrackInfo.rendererTrackTypes[renderer];
                            Button button = new Button(VideoPlayerActivity.this);
                            // Only two track types get their own label. Every other type with
                            // tracks, not only subtitles, is labelled "Text".
                            button.setText(trackType == C.TRACK_TYPE_VIDEO ? "Video" : trackType == C.TRACK_TYPE_AUDIO ? "Audio" : "Text");
                            // onClick reads this tag back as the renderer index that selects which
                            // tracks the dialog lists.
                            button.setTag(renderer);
                            button.setOnClickListener(VideoPlayerActivity.this);
                            controlsRoot.addView(button);
                        }
                    }
                }
                // Recorded even when no mapped info was available, so the same array is not
                // examined again.
                lastSeenTrackGroupArray = trackGroups;
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == Player.STATE_ENDED) {
                // Showing the controls at the end makes the retry and track buttons reachable
                // again.
                controlsRoot.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            if (needRetrySource) {
                // Keeps the saved window and position current after an error, so a retry resumes
                // from the latest point.
                updateResumePosition();
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Stays null for non-renderer errors, for renderer causes that are not decoder
            // initialization failures, and for failures caused by a DecoderQueryException. In
            // those cases no toast is shown.
            String errorString = null;
            if (error.type == ExoPlaybackException.TYPE_RENDERER) {
                Assertions.checkState(error.type == ExoPlaybackException.TYPE_RENDERER);
                // The cause of a renderer error is cast to Exception before its type is checked.
                Exception cause = (Exception) error.getCause();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                            (MediaCodecRenderer.DecoderInitializationException) cause;
                    // A known decoder name means a decoder was found but could not be created.
                    // Without a name, the message depends on whether a secure decoder was required
                    // for the MIME type.
                    if (decoderInitializationException.decoderName != null) {
                        errorString = getString(R.string.error_instantiating_decoder,
                                decoderInitializationException.decoderName);
                    } else if (!(decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException)) {
                        if (decoderInitializationException.secureDecoderRequired) {
                            errorString = getString(R.string.error_no_secure_decoder,
                                    decoderInitializationException.mimeType);
                        } else {
                            errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                        }
                    }
                }
            }
            if (errorString != null) {
                showToast(errorString);
            }
            // Set for every error type, so the next initializePlayer prepares the source again on
            // the existing player.
            needRetrySource = true;
            // For a source error, look for a behind-live-window cause.
            boolean behindLiveWindow = false;
            if (error.type == ExoPlaybackException.TYPE_SOURCE) {
                Assertions.checkState(error.type == ExoPlaybackException.TYPE_SOURCE);
                // Walks the whole cause chain, so a BehindLiveWindowException wrapped at any depth
                // is found. The first link is cast to IOException.
                for (Throwable cause = (IOException) error.getCause(); cause != null; cause = cause.getCause()) {
                    if (cause instanceof BehindLiveWindowException) {
                        behindLiveWindow = true;
                        break;
                    }
                }
            }
            // Falling behind a live window makes the saved position meaningless. The position is
            // cleared and the source is re-prepared at its default position. Other errors keep the
            // position and show the controls so the user can retry.
            if (behindLiveWindow) {
                clearStartPosition();
                initializePlayer();
            } else {
                updateResumePosition();
                controlsRoot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Wraps the application's own factory in a DefaultDataSourceFactory, which serves local, asset
     * and content URIs itself and passes other URIs, such as HTTP, to the application's factory.
     * With true, transfers report to BANDWIDTH_METER; with false, no meter is attached. The cast
     * requires the application class to be AppController.
     */
    public final DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        AppController application = (AppController) getApplication();
        DefaultBandwidthMeter bandwidthMeter = useBandwidthMeter ? BANDWIDTH_METER : null;
        return new DefaultDataSourceFactory(
                application, bandwidthMeter, application.buildDataSourceFactory(bandwidthMeter));
    }

    @Override
    public void onClick(View view) {
        if (view == retryButton) {
            // Retry reuses a player that has not been released and just prepares the source again
            // at the saved position.
            initializePlayer();
        } else if (view.getParent() == controlsRoot) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.currentMappedTrackInfo;
            if (mappedTrackInfo != null) {
                TrackSelectionHelper helper = trackSelectionHelper;
                CharSequence title = ((Button) view).getText();
                int rendererIndex = (Integer) view.getTag();
                // The helper is loaded with the selector's current state for this renderer, so the
                // dialog opens showing what is already chosen.
                helper.trackInfo = mappedTrackInfo;
                helper.rendererIndex = rendererIndex;
                helper.trackGroups = mappedTrackInfo.trackGroups[rendererIndex];
                helper.trackGroupsAdaptive = new boolean[helper.trackGroups.length];
                for (int groupIndex = 0; groupIndex < helper.trackGroups.length; groupIndex++) {
                    // A group counts as adaptive only when an adaptive factory exists, the
                    // renderer reports some adaptive support, and the group holds more than one
                    // track.
                    helper.trackGroupsAdaptive[groupIndex] = helper.adaptiveTrackSelectionFactory != null
                            && mappedTrackInfo.getAdaptiveSupport(rendererIndex, groupIndex, false) != RendererCapabilities.ADAPTIVE_NOT_SUPPORTED
                            && helper.trackGroups.trackGroups[groupIndex].length > 1;
                }
                // The disabled flag and the override are read per renderer. The override is looked
                // up by this renderer's track group array.
                helper.isDisabled = helper.selector.rendererDisabledFlags.get(rendererIndex);
                Map<TrackGroupArray, MappingTrackSelector.SelectionOverride> overrides =
                        helper.selector.selectionOverrides.get(rendererIndex);
                // A renderer with no override map, or no entry for this group array, has a null
                // override, which means the selector's default choice applies.
                helper.override = overrides != null ? overrides.get(helper.trackGroups) : null;

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(title);
                Context context = builder.getContext();
                LayoutInflater inflater = LayoutInflater.from(context);
                View dialogView = inflater.inflate(R.layout.track_selection_dialog, null);
                ViewGroup root = (ViewGroup) dialogView.findViewById(R.id.root);

                // Resolves the theme's selectable background so dialog rows show touch feedback.
                // The TypedArray must be recycled after reading, and 0 is used when the attribute
                // is missing.
                TypedArray attributeArray = context.getTheme()
                        .obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
                int selectableItemBackgroundResourceId = attributeArray.getResourceId(0, 0);
                attributeArray.recycle();

                // View for disabling the renderer.
                helper.disableView = (CheckedTextView) inflater.inflate(
                        android.R.layout.simple_list_item_single_choice, root, false);
                // Every row in the dialog shares the same background and focusability and routes
                // clicks to the helper, which tells the rows apart by view identity or tag.
                helper.disableView.setBackgroundResource(selectableItemBackgroundResourceId);
                helper.disableView.setText(R.string.selection_disabled);
                helper.disableView.setFocusable(true);
                helper.disableView.setOnClickListener(helper);
                root.addView(helper.disableView);

                // View for clearing the override to allow the selector to use its default selection logic.
                helper.defaultView = (CheckedTextView) inflater.inflate(
                        android.R.layout.simple_list_item_single_choice, root, false);
                helper.defaultView.setBackgroundResource(selectableItemBackgroundResourceId);
                helper.defaultView.setText(R.string.selection_default);
                helper.defaultView.setFocusable(true);
                helper.defaultView.setOnClickListener(helper);
                // The divider is added before the default row, so it separates the disable row
                // from the default row.
                root.addView(inflater.inflate(R.layout.list_divider, root, false));
                root.addView(helper.defaultView);

                // Per-track views.
                helper.trackViews = new CheckedTextView[helper.trackGroups.length][];
                // Set if any group is adaptive. It decides whether the random adaptation row is
                // added after all groups.
                boolean haveAdaptiveTracks = false;
                for (int groupIndex = 0; groupIndex < helper.trackGroups.length; groupIndex++) {
                    TrackGroup group = helper.trackGroups.trackGroups[groupIndex];
                    boolean groupIsAdaptive = helper.trackGroupsAdaptive[groupIndex];
                    haveAdaptiveTracks |= groupIsAdaptive;
                    helper.trackViews[groupIndex] = new CheckedTextView[group.length];
                    for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                        // A divider goes before the first track of each group, so groups are
                        // visually separated.
                        if (trackIndex == 0) {
                            root.addView(inflater.inflate(R.layout.list_divider, root, false));
                        }
                        // Adaptive groups use multiple-choice rows so several tracks can be
                        // checked at once. Other groups allow a single choice.
                        int trackViewLayoutId = groupIsAdaptive
                                ? android.R.layout.simple_list_item_multiple_choice
                                : android.R.layout.simple_list_item_single_choice;
                        CheckedTextView trackView = (CheckedTextView) inflater.inflate(trackViewLayoutId, root, false);
                        trackView.setBackgroundResource(selectableItemBackgroundResourceId);

                        Format format = group.formats[trackIndex];
                        String trackName;
                        if (MimeTypes.isVideo(format.sampleMimeType)) {
                            // Width 1280 and height 720 give "1280x720"; if either is unknown the
                            // part is empty.
                            String resolution = format.width != Format.NO_VALUE && format.height != Format.NO_VALUE
                                    ? format.width + "x" + format.height : "";
                            // Video names join resolution, bitrate and track id through
                            // TrackNameUtils.joinWithSeparator.
                            trackName = TrackNameUtils.joinWithSeparator(TrackNameUtils.joinWithSeparator(resolution,
                                    TrackNameUtils.buildBitrateString(format)), TrackNameUtils.buildTrackIdString(format));
                        } else if (MimeTypes.isAudio(format.sampleMimeType)) {
                            // Audio names join language, then channel and rate, then bitrate and
                            // id. Any other track type uses language, bitrate and id.
                            String language = TrackNameUtils.buildLanguageString(format);
                            String audioProperties;
                            if (format.channelCount != Format.NO_VALUE && format.sampleRate != Format.NO_VALUE) {
                                // Channel count 2 and sample rate 48000 give "2ch, 48000Hz". If
                                // either is unknown the part is left empty.
                                audioProperties = format.channelCount + "ch, " + format.sampleRate + "Hz";
                            } else {
                                audioProperties = "";
                            }
                            trackName = TrackNameUtils.joinWithSeparator(TrackNameUtils.joinWithSeparator(
                                    TrackNameUtils.joinWithSeparator(language, audioProperties),
                                    TrackNameUtils.buildBitrateString(format)), TrackNameUtils.buildTrackIdString(format));
                        } else {
                            trackName = TrackNameUtils.joinWithSeparator(TrackNameUtils.joinWithSeparator(
                                    TrackNameUtils.buildLanguageString(format), TrackNameUtils.buildBitrateString(format)),
                                    TrackNameUtils.buildTrackIdString(format));
                        }
                        // The sample MIME type is appended to every name, and a null MIME type is
                        // treated as empty.
                        String mimeType = format.sampleMimeType == null ? "" : format.sampleMimeType;
                        trackName = TrackNameUtils.joinWithSeparator(trackName, mimeType);
                        // When every part came out empty, the row reads "unknown" instead of being
                        // blank.
                        if (trackName.length() == 0) {
                            trackName = "unknown";
                        }
                        trackView.setText(trackName);

                        // Only tracks the renderer reports as FORMAT_HANDLED are clickable. Their
                        // Pair(groupIndex, trackIndex) tag tells the helper which track was
                        // chosen. Other tracks stay listed but disabled.
                        if (helper.trackInfo.getTrackFormatSupport(helper.rendererIndex, groupIndex, trackIndex)
                                == RendererCapabilities.FORMAT_HANDLED) {
                            trackView.setFocusable(true);
                            trackView.setTag(Pair.create(groupIndex, trackIndex));
                            trackView.setOnClickListener(helper);
                        } else {
                            trackView.setFocusable(false);
                            trackView.setEnabled(false);
                        }
                        // Stored by group and track index so helper.updateViews can set each row's
                        // checked state.
                        helper.trackViews[groupIndex][trackIndex] = trackView;
                        root.addView(trackView);
                    }
                }

                // The random adaptation row appears only when at least one group is adaptive.
                if (haveAdaptiveTracks) {
                    // View for using random adaptation.
                    helper.enableRandomAdaptationView = (CheckedTextView) inflater.inflate(
                            android.R.layout.simple_list_item_multiple_choice, root, false);
                    helper.enableRandomAdaptationView.setBackgroundResource(selectableItemBackgroundResourceId);
                    helper.enableRandomAdaptationView.setText(R.string.enable_random_adaptation);
                    helper.enableRandomAdaptationView.setOnClickListener(helper);
                    root.addView(inflater.inflate(R.layout.list_divider, root, false));
                    root.addView(helper.enableRandomAdaptationView);
                }

                // Must run after every row exists, because it sets the check marks from the
                // helper's disabled flag and override.
                helper.updateViews();

                builder.setView(dialogView);
                // OK passes the click to the helper as its dialog listener. Cancel has no listener
                // and only closes the dialog.
                builder.setPositiveButton(android.R.string.ok, helper);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.create().show();
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Popup menu items are not handled here, so false lets any other handling proceed.
        return false;

    }

    @Override
    public void onVisibilityChange(int visibility) {
        // The retry and track buttons follow the player controls.
        controlsRoot.setVisibility(visibility);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The player view gets key events first, for example media keys and controller navigation,
        // and only unhandled events reach the default activity handling.
        if (playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)) {
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: it creates the player and its helpers when none exists, then builds a
     * media source from the intent and prepares it. It returns before preparing when DRM setup
     * fails, when the intent action is not one of the two accepted actions, or while a storage
     * permission request is pending.
     */
    public final void initializePlayer() {
        Intent intent = getIntent();
        // An existing player is reused on retry or when falling behind a live window; only the
        // source is rebuilt.
        boolean needNewPlayer = player == null;
        if (needNewPlayer) {
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            trackSelectionHelper = new TrackSelectionHelper(trackSelector, videoTrackSelectionFactory);
            // Cleared so the new player's first onTracksChanged adds its track buttons.
            lastSeenTrackGroupArray = null;
            eventLogger = new EventLogger(trackSelector);

            DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = null;
            // DRM is set up only when a scheme extra is present, and "drm_scheme" takes precedence
            // over "drm_scheme_uuid".
            if (intent.hasExtra("drm_scheme") || intent.hasExtra("drm_scheme_uuid")) {
                String drmLicenseUrl = intent.getStringExtra("drm_license_url");
                String[] keyRequestPropertiesArray = intent.getStringArrayExtra("drm_key_request_properties");
                boolean multiSession = intent.getBooleanExtra("drm_multi_session", false);
                int errorStringId = R.string.error_drm_unknown;
                // Below SDK 18 the framework has no MediaDrm, so error_drm_not_supported is
                // reported without trying.
                if (Util.SDK_INT < 18) {
                    errorStringId = R.string.error_drm_not_supported;
                } else {
                    try {
                        String drmSchemeExtra = intent.getStringExtra(
                                intent.hasExtra("drm_scheme") ? "drm_scheme" : "drm_scheme_uuid");
                        UUID drmSchemeUuid;
                        // Known scheme names are matched after conversion by Util.toLowerInvariant. Any
                        // other value must parse as a UUID, or REASON_UNSUPPORTED_SCHEME is thrown.
                        switch (Util.toLowerInvariant(drmSchemeExtra)) {
                            case "playready":
                                drmSchemeUuid = C.PLAYREADY_UUID;
                                break;
                            case "widevine":
                                drmSchemeUuid = C.WIDEVINE_UUID;
                                break;
                            case "clearkey":
                                drmSchemeUuid = C.CLEARKEY_UUID;
                                break;
                            default:
                                try {
                                    drmSchemeUuid = UUID.fromString(drmSchemeExtra);
                                } catch (RuntimeException e) {
                                    throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME);
                                }
                        }
                        drmSessionManager = buildDrmSessionManager(drmSchemeUuid, drmLicenseUrl,
                                keyRequestPropertiesArray, multiSession);
                    } catch (UnsupportedDrmException e) {
                        // Only an unsupported scheme changes the message. Any other reason keeps
                        // error_drm_unknown.
                        if (e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME) {
                            errorStringId = R.string.error_drm_unsupported_scheme;
                        }
                    }
                }
                // Without a session manager the error is shown and the player stays null, so a
                // later onResume tries again.
                if (drmSessionManager == null) {
                    showToast(getString(errorStringId));
                    return;
                }
            }

            // Extension renderers are turned off, so only the built-in renderers are used, each
            // with the optional DRM session manager.
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(/* context= */ this,
                    drmSessionManager, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);

            player = new SimpleExoPlayer(renderersFactory, trackSelector, new DefaultLoadControl());
            // Registers the error and track handling listener and wires the event logger to
            // player, metadata, audio and video debug events.
            player.player.addListener(new PlayerEventListener());
            player.player.addListener(eventLogger);
            player.metadataOutputs.add(eventLogger);
            player.audioDebugListeners.add(eventLogger);
            player.videoDebugListeners.add(eventLogger);
            playerView.setPlayer(player);

            // autoPlay is applied only to a newly created player, so a retry keeps the current
            // play state.
            player.player.setPlayWhenReady(autoPlay);
        }
        // Two actions are accepted: a single-URI action that reads the intent data and an optional
        // "extension" extra, and a list action that reads "uri_list" and an optional
        // "extension_list". Any other action shows a toast and returns.
        String action = intent.getAction();
        Uri[] uris;
        String[] extensions;
        if ("com.google.android.exoplayer.demo.action.VIEW".equals(action)) {
            uris = new Uri[]{intent.getData()};
            extensions = new String[]{intent.getStringExtra("extension")};
        } else if ("com.google.android.exoplayer.demo.action.VIEW_LIST".equals(action)) {
            String[] uriStrings = intent.getStringArrayExtra("uri_list");
            // "uri_list" must be present for the list action; a missing array throws here.
            uris = new Uri[uriStrings.length];
            for (int i = 0; i < uriStrings.length; i++) {
                uris[i] = Uri.parse(uriStrings[i]);
            }
            extensions = intent.getStringArrayExtra("extension_list");
            // A missing extension list becomes an array of nulls, so each type is inferred from
            // the URI path.
            if (extensions == null) {
                extensions = new String[uriStrings.length];
            }
        } else {
            showToast("unexpected_intent_action");
            return;
        }

        if (Util.SDK_INT >= 23) {
            // Reading local files needs READ_EXTERNAL_STORAGE at runtime from API 23.
            boolean needRequestStoragePermission = false;
            // The loop stops at the first URI that Util.isLocalFileUri accepts, whether or not
            // permission is granted. If a request is made, loading resumes from
            // onRequestPermissionsResult.
            for (Uri uri : uris) {
                if (Util.isLocalFileUri(uri)) {
                    if (checkSelfPermission(
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        needRequestStoragePermission = true;
                        break;
                    } else {
                        break;
                    }

                }
            }
            if (needRequestStoragePermission) {
                // Request code 0 is the one onRequestPermissionsResult handles by calling
                // initializePlayer again.
                requestPermissions(
                        new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                return;
            }
        }

        // Read before the sources are built. It decides both the seek and the resetPosition flag
        // passed to prepare.
        boolean haveStartPosition = resumeWindow != C.INDEX_UNSET;

        MediaSource[] mediaSources = new MediaSource[uris.length];
        for (int i = 0; i < uris.length; i++) {
            Uri uri = uris[i];
            String overrideExtension = extensions[i];
            int type;
            // An override extension gets a leading dot so it is typed like a path suffix. A URI
            // without a path falls back to C.TYPE_OTHER.
            if (TextUtils.isEmpty(overrideExtension)) {
                String path = uri.getPath();
                // Util.inferContentType maps the path suffix to a type, for example
                // "/live/index.m3u8" gives C.TYPE_HLS, ".mpd" gives DASH, and an unknown suffix
                // gives C.TYPE_OTHER.
                type = path == null ? C.TYPE_OTHER : Util.inferContentType(path);
            } else {
                // An extension of "mpd" becomes ".mpd", which gives C.TYPE_DASH whatever the URI
                // path says.
                type = Util.inferContentType("." + overrideExtension);
            }
            MediaSource mediaSource;
            switch (type) {
                case C.TYPE_DASH: {
                    // Segments load through dataSourceFactory with the bandwidth meter, while the
                    // manifest uses a factory without it, so manifest downloads do not enter the
                    // bandwidth estimate.
                    DefaultDashChunkSource.Factory chunkSourceFactory = new DefaultDashChunkSource.Factory(dataSourceFactory);
                    DataSource.Factory manifestDataSourceFactory = buildDataSourceFactory(false);
                    DefaultCompositeSequenceableLoaderFactory sequenceableLoaderFactory =
                            new DefaultCompositeSequenceableLoaderFactory();
                    DashManifestParser manifestParser = new DashManifestParser();
                    // Objects.requireNonNull throws NullPointerException when the URI is null, for
                    // example a single-URI intent with no data.
                    mediaSource = new DashMediaSource(null, Objects.requireNonNull(uri), manifestDataSourceFactory,
                            manifestParser, chunkSourceFactory, sequenceableLoaderFactory,
                            DashMediaSource.DEFAULT_MIN_LOADABLE_RETRY_COUNT,
                            DashMediaSource.DEFAULT_LIVE_PRESENTATION_DELAY_PREFER_MANIFEST_MS, handler,
                            eventLogger, null);
                    break;
                }
                case C.TYPE_SS: {
                    // SmoothStreaming follows the same split as DASH: chunks through
                    // dataSourceFactory, the manifest through a meterless factory.
                    DefaultSsChunkSource.Factory chunkSourceFactory = new DefaultSsChunkSource.Factory(dataSourceFactory);
                    DataSource.Factory manifestDataSourceFactory = buildDataSourceFactory(false);
                    DefaultCompositeSequenceableLoaderFactory sequenceableLoaderFactory =
                            new DefaultCompositeSequenceableLoaderFactory();
                    SsManifestParser manifestParser = new SsManifestParser();
                    mediaSource = new SsMediaSource(null, Objects.requireNonNull(uri), manifestDataSourceFactory,
                            manifestParser, chunkSourceFactory, sequenceableLoaderFactory,
                            SsMediaSource.DEFAULT_MIN_LOADABLE_RETRY_COUNT, SsMediaSource.DEFAULT_LIVE_PRESENTATION_DELAY_MS,
                            handler, eventLogger, null);
                    break;
                }
                case C.TYPE_HLS: {
                    // HLS playlists and segments load through one factory built on
                    // dataSourceFactory.
                    DefaultHlsDataSourceFactory hlsDataSourceFactory = new DefaultHlsDataSourceFactory(dataSourceFactory);
                    DefaultCompositeSequenceableLoaderFactory sequenceableLoaderFactory =
                            new DefaultCompositeSequenceableLoaderFactory();
                    HlsPlaylistParser playlistParser = new HlsPlaylistParser();
                    mediaSource = new HlsMediaSource(uri, hlsDataSourceFactory, HlsExtractorFactory.DEFAULT,
                            sequenceableLoaderFactory, HlsMediaSource.DEFAULT_MIN_LOADABLE_RETRY_COUNT, handler, eventLogger,
                            playlistParser, false, null);
                    break;
                }
                case C.TYPE_OTHER: {
                    // Progressive files such as MP4 are read through the default extractors, and
                    // the player picks the container format from the stream.
                    mediaSource = new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(),
                            ExtractorMediaSource.MIN_RETRY_COUNT_DEFAULT_FOR_MEDIA, handler, eventLogger, null,
                            ExtractorMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES, null);
                    break;
                }
                default:
                    // Any type outside the four handled cases throws IllegalStateException, which
                    // ends initializePlayer.
                    throw new IllegalStateException("Unsupported type: " + type);
            }
            mediaSources[i] = mediaSource;
        }
        // A single source is used directly; several are wrapped together in a ConcatenatingMediaSource.
        MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0]
                : new ConcatenatingMediaSource(mediaSources);

        // The ad tag is only parsed and stored. Nothing else in initializePlayer uses it.
        String adTagUriString = intent.getStringExtra("ad_tag_uri");
        if (adTagUriString != null) {
            Uri parsedAdTagUri = Uri.parse(adTagUriString);
            if (!parsedAdTagUri.equals(this.adTagUri)) {
                this.adTagUri = parsedAdTagUri;
            }
        }

        if (haveStartPosition) {
            // Seeking before prepare, with resetPosition then false, makes playback start at the
            // saved point. For example, window 1 at 42000 ms resumes the second source 42 seconds
            // in.
            player.player.seekTo(resumeWindow, resumePosition);
        }
        player.player.prepare(mediaSource, !haveStartPosition, false);
        // Cleared only after prepare is reached, so every early return above leaves a pending
        // retry in place.
        needRetrySource = false;

    }

    public final void releaseAdsLoader() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The player itself is not built here. onStart or onResume builds it after this method has
        // set autoPlay, the empty start position, the data source factory and the handler.
        super.onCreate(savedInstanceState);

        AppUtils.init(this);

        autoPlay = true;
        // With no saved position, the first prepare starts at each source's default position.
        clearStartPosition();
        dataSourceFactory = buildDataSourceFactory( true);
        handler = new Handler();

        // Makes URL connections in this process, including HTTP data sources, share the cookie
        // manager. The check avoids replacing it when it is already installed.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }


        setContentView(R.layout.activity_video_player);
        View rootView = findViewById(R.id.root);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is cleared so the toolbar shows only navigation, and the home button is shown
        // as an up arrow.
        getSupportActionBar().setTitle(null);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        if (intent != null) {
            // post stays null when there is no intent. The labels below dereference post, so the
            // extra is required.
            post = (Post) intent.getSerializableExtra("post");
        }
        rootView.setOnClickListener(this);
        controlsRoot = findViewById(R.id.controls_root);


        retryButton = findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);
        playerView = findViewById(R.id.player_view);
        // Controller visibility changes reach onVisibilityChange, which mirrors them onto
        // controlsRoot.
        playerView.setControllerVisibilityListener(this);
        playerView.requestFocus();
        adView = findViewById(R.id.adView1);
        // Starts loading a banner ad into the layout's ad view.
        adView.loadAd(new AdRequest.Builder().build());

        try {
            // Sizes the player as a square as wide as the screen: a screenWidth of 1080 gives 1080
            // by 1080. A failure here, such as a parent that does not use FrameLayout params, is
            // only printed, and the layout size stays.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerView.getLayoutParams();
            float columnWidth = AppController.getInstance().screenWidth;
            layoutParams.width = (int) columnWidth;
            layoutParams.height = (int) (1.0F * columnWidth);
            playerView.setLayoutParams(layoutParams);
            playerView.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }

        saveLabel = findViewById(R.id.lbl_save);
        shareLabel = findViewById(R.id.lbl_share);
        whatsappLabel = findViewById(R.id.lbl_wapp);
        commentsLabel = findViewById(R.id.lbl_comments);
        likesLabel = findViewById(R.id.lbl_likes);
        viewsLabel = findViewById(R.id.lbl_views);
        timeLabel = findViewById(R.id.lbl_time);
        postTextView = findViewById(R.id.lbl_post_text);
        userNameView = findViewById(R.id.lbl_user_name);
        likeIcon = findViewById(R.id.ic_like);
        profileImage = findViewById(R.id.nimg_profile);
        likeLayout = findViewById(R.id.rl_like);
        // Each action listener gets the activity, so it can reach the post and the helpers such as
        // downloadAndShare.
        likeLayout.setOnClickListener(new LikeClickListener(this));

        RelativeLayout commentLayout = findViewById(R.id.rl_comment);
        whatsappLayout = findViewById(R.id.rl_wapp);
        whatsappLayout.setOnClickListener(new WhatsAppClickListener(this));
        shareLayout = findViewById(R.id.rl_share);
        shareLayout.setOnClickListener(new ShareClickListener(this));
        downloadLayout = findViewById(R.id.rl_download);
        downloadLayout.setOnClickListener(new DownloadClickListener(this));
        scrollView = findViewById(R.id.scrollView);
        scrollView.setSmoothScrollingEnabled(true);
        LinearLayout profileSection = findViewById(R.id.ll_profile_section);
        profileSection.setOnClickListener(new ProfileClickListener(this));
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewLayoutManager.setStackFromEnd(true);

        // A positive count is shown as a number and zero shows the label text instead: likeCount
        // 12 shows "12", likeCount 0 shows lbl_like.
        likesLabel.setText((post.likeCount > 0 ? String.valueOf(post.likeCount) : getString(R.string.lbl_like)));
        commentsLabel.setText((post.commentCount > 0 ? String.valueOf(post.commentCount) : getString(R.string.lbl_comment)));
        whatsappLabel.setText((post.whatsappCount > 0 ? String.valueOf(post.whatsappCount) : getString(R.string.whatsapp)));
        shareLabel.setText((post.shareCount > 0 ? String.valueOf(post.shareCount) : getString(R.string.lbl_share)));
        saveLabel.setText((post.saveCount > 0 ? String.valueOf(post.saveCount) : getString(R.string.lbl_save)));


        viewsLabel.setText(getString(R.string.lbl_views));
        // The raw timestamp stays the label text if anything below throws.
        String datePosted = String.valueOf(post.timeStamp);
        try {
            org.joda.time.Period elapsed = DateUtils.timeSince(datePosted);

            // getDays() of 3 or more shows a "dd MMM" date, 1 or 2 uses days_ago, otherwise getHours()
            // and then getMinutes() pick hours, just_now or minutes_ago. On any exception the raw
            // String.valueOf(post.timeStamp) is kept.
            if (elapsed.getDays() > 0) {
                if (elapsed.getDays() >= 3) {
                    // post.timeStamp is in seconds; multiplying by 1000 gives the milliseconds
                    // Date expects.
                    Date d = new Date(Long.parseLong(datePosted) * 1000L); // convert seconds to milliseconds
                    // Formatted with the default locale and time zone, so a date shows as a day
                    // number and short month name.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM");
                    datePosted = sdf.format(d);
                } else {
                    datePosted = "" + elapsed.getDays() + " " + getString(R.string.days_ago);
                }

            } else if (elapsed.getHours() > 0) {
                // Hours are shown with a leading space followed by the hours string.
                datePosted = " " + elapsed.getHours() + " " + getString(R.string.hours);
            } else {
                if (elapsed.getMinutes() < 1) {
                    datePosted = "" + " " + getString(R.string.just_now);
                } else {
                    // "%2d" pads to two characters: 5 minutes gives " 5", and 25 gives "25".
                    datePosted = "" + " " + String.format("%2d", elapsed.getMinutes()) + " " + getString(R.string.minutes_ago);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        timeLabel.setText(datePosted);
        // post.status must be non-null. Blank text hides the view.
        if (post.status.trim().length() > 0) {
            postTextView.setVisibility(View.VISIBLE);
            postTextView.setText(post.status);
            postTextView.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            postTextView.setVisibility(View.GONE);
        }


        // The filled icon shows a post the user already liked, and the outline icon shows one not
        // yet liked.
        userNameView.setText(post.name);

        if (post.liked) {
            likeIcon.setImageResource(R.drawable.ic_like_fill);
        } else {
            likeIcon.setImageResource(R.drawable.ic_like);
        }

        // Glide loads the profile image with the launcher icon as placeholder.
        // DiskCacheStrategy.ALL caches both the source and the cropped result, and dontAnimate
        // shows it without a fade.
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(getApplicationContext());
        requestManager.applyDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.ic_launcher));
        requestManager
                .load(post.profileImageUrl)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .centerCrop()
                .dontAnimate()
                .into(profileImage);
    }

    /**
     * Does nothing when post is null. Without both storage permissions on API 23 and up it only
     * requests them with code 1 and returns, so the user must start the action again. Otherwise it
     * downloads on a worker thread and, if shareFile is set, shares the file as a video and can
     * target a single app.
     */
    public void downloadAndShare(boolean shareFile, boolean shareOnWhatsApp) {
        if (post != null) {
            final String url = post.url;//url to download.
            boolean permissionGranted = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)) {
                Log.v("TAG", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                permissionGranted = false;
            } else {
                Log.v("TAG", "Permission is granted");
            }
            if (permissionGranted) {
                // The name is the current time in milliseconds plus ".mp4", so each call gets a
                // new file unless two start in the same millisecond.
                final String filename = String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".mp4";
                // The toast text is picked from the flags: both set, share only, or download only.
                Toast.makeText(this, shareFile ? (shareOnWhatsApp ? "Please Wait..Opening WhatsApp" : "Please Wait..") : "Downloading..", Toast.LENGTH_SHORT).show();
                // The download runs on its own thread because network and file I/O cannot run on
                // the main thread. A failure is logged and shown as a "Download failed." toast.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            URL urll = new URL(url);
                            URLConnection conection = urll.openConnection();
                            // Waits up to 30 seconds to connect and up to 5 seconds between reads.
                            conection.setReadTimeout(5000);
                            conection.setConnectTimeout(30000);
                            // Files go into a folder named after app_name at the root of external
                            // storage, created on first use.
                            File sd = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name));
                            if (!sd.exists())
                                sd.mkdirs();
                            File destinationFile = new File(new File(sd + "/"), filename);
                            // A file with the same name is deleted first, so the copy always
                            // starts from an empty file.
                            if (destinationFile.exists())
                                destinationFile.delete();

                            InputStream input = conection.getInputStream();
                            // try-with-resources closes both streams even when the copy fails. The
                            // loop copies in 5 KB blocks until read returns -1 at the end of the
                            // stream.
                            try (BufferedInputStream inBuff = new BufferedInputStream(input, 1024 * 5);
                                 FileOutputStream fOUtBuff = new FileOutputStream(destinationFile)) {
                                byte[] bufffer = new byte[1024 * 5];
                                int len = 0;
                                while ((len = inBuff.read(bufffer)) != -1) {
                                    fOUtBuff.write(bufffer, 0, len);
                                }
                                fOUtBuff.flush();
                            }
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, "title");
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                            //refresh gallery.
                            Intent intent = null;
                            // From KitKat on, only the new file is scanned. Older versions
                            // broadcast MEDIA_MOUNTED for the storage root so the media store
                            // picks the file up.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri contentUri = Uri.fromFile(destinationFile);
                                intent.setData(contentUri);

                                sendBroadcast(intent);
                            } else {
                                intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                                        Uri.parse("file://" + Environment.getExternalStorageDirectory()));

                                sendBroadcast(intent);
                            }
                            //share the downloaded file.
                            if (shareFile) {
                                shareFile(destinationFile, 1, shareOnWhatsApp);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(VideoPlayerActivity.this, "Download failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }).start();
            }
        }
    }

    public void shareFile(File fileWithinMyDir, int mediaType, boolean share_on_whatsApp) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        if (mediaType == 0 || mediaType == 1)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        //refresh gallery.
        Intent intent = null;
        // Same gallery refresh as in downloadAndShare: a file scan from KitKat on, a MEDIA_MOUNTED
        // broadcast before.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(fileWithinMyDir);
            intent.setData(contentUri);
        } else {
            intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory()));
        }
        sendBroadcast(intent);

        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);

            String mimetype;
            if (mediaType == 0) {
                mimetype = "image/*";
                sharingIntent.setType(mimetype);
            } else if (mediaType == 1) {
                mimetype = "video/*";
                sharingIntent.setType(mimetype);
            }
            // The grant lets the receiving app read the content URI without storage permission.
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured paths, and the catch below handles it.
            Uri screenshotUri = FileProvider.getUriForFile(
                    getApplicationContext(),
                    getApplicationContext().getPackageName() + ".com.jalrano.Marathi.utilities.GenericFileProvider",
                    fileWithinMyDir);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "\n" + getString(R.string.app_name) + "\n" + getString(R.string.shrtlink));
            if (share_on_whatsApp) {
                // setPackage limits the share to that one package instead of every app that
                // accepts ACTION_SEND.
                sharingIntent.setPackage("com.whatsapp");
            }
            sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.app_name)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The toolbar's up arrow goes through the same path as a back press, so a pending
            // result is set either way.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (resultPending) {
            // The caller receives the post as it is now, with any changes made on this screen.
            Intent intent = new Intent();
            intent.putExtra("post", post);
            setResult(RESULT_OK, intent);
        }
        // default back handling of the base activity
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The old player is released and its position then cleared, so the new intent starts from
        // the beginning. setIntent makes the next initializePlayer, from onStart or onResume, read
        // the new URIs.
        releasePlayer();
        autoPlay = true;
        clearStartPosition();
        setIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            // For request code 555, the "data" extra is parsed as JSON and a parse failure is
            // printed.
            if (requestCode == 555) {
                if (intent != null) {
                    try {
                        JSONObject jObject = new JSONObject(intent.getStringExtra("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 333) {

                // For request code 333, a follow request is posted with the post id and action
                // "1". ResponseListener gets code 1, and the request is queued under the tag
                // "SEND_VIEWS".
                String followUserURL = "https://app.example/" + getString(R.string.follow_user);

                JSONObject params = new JSONObject();
                try {
                    params.put("id", post.id);
                    params.put("action", "1");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                ApiRequest sendViewsRequest = new ApiRequest(this, Request.Method.POST, followUserURL, params,
                        new ResponseListener(this, 1), new RequestErrorListener(this));

                AppController.getInstance().addToRequestQueue(sendViewsRequest, "SEND_VIEWS");

            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Up to API 23 the player lives from onResume to onPause. Later versions keep it from
        // onStart to onStop, so playback continues while the activity is visible but paused, for
        // example in multi-window.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On newer versions this also covers a player that onStart could not build, such as after
        // a DRM failure.
        if ((Util.SDK_INT <= 23 || player == null)) {
            initializePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called from onDestroy; the method has no body.
        releaseAdsLoader();
    }


    // Permission request handling methods

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Only the player's own request (0) is handled; the storage request of downloadAndShare
        // (1) is served by the user's next tap.
        if (requestCode != 0) return;
        // grantResults[0] is READ_EXTERNAL_STORAGE, the only permission asked for with code 0.
        // Granting runs initializePlayer again, and denial shows a toast and closes the activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer();
        } else {
            showToast("Permission Denied");
            finish();
        }
    }

    /**
     * Does nothing when there is no player. It saves play-when-ready and the position before
     * release, then drops the selector, helper and logger so the next initializePlayer builds
     * fresh ones.
     */
    public final void releasePlayer() {
        if (player != null) {
            autoPlay = player.getPlayWhenReady();
            updateResumePosition();
            player.release();
            player = null;
            trackSelector = null;
            trackSelectionHelper = null;
            eventLogger = null;
        }
    }

    /**
     * Needs a non-null player. Math.max keeps the position at zero or above, so a negative or
     * unset position is saved as 0.
     */
    public final void updateResumePosition() {
        resumeWindow = player.getCurrentWindowIndex();
        resumePosition = Math.max(0L, player.getCurrentPosition());
    }

    /**
     * Makes the next prepare start at each source's default position and skip the seek.
     */
    public final void clearStartPosition() {
        resumeWindow = C.INDEX_UNSET;
        // Together with an unset window, it means no saved start position.
        resumePosition = C.TIME_UNSET;
    }

    /**
     * Builds an HTTP license callback that sends app_name as its user agent. It adds key request
     * headers from a flat [key, value, key, value] array and opens the framework MediaDrm for the
     * scheme. With 5 entries, i takes 0 and 2, so two pairs are added and the last entry is
     * ignored.
     */
    public final DrmSessionManager<FrameworkMediaCrypto> buildDrmSessionManager(
            UUID uuid, String licenseUrl, String[] keyRequestPropertiesArray, boolean multiSession)
            throws UnsupportedDrmException {
        String userAgent = getApplication().getString(R.string.app_name);
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null);
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl,
                httpDataSourceFactory);
        if (keyRequestPropertiesArray != null) {
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                String key = keyRequestPropertiesArray[i];
                String value = keyRequestPropertiesArray[i + 1];
                // getClass() throws NullPointerException for a null key or value, so a null entry
                // stops DRM setup with that exception.
                key.getClass();
                value.getClass();
                // Each pair is stored while holding the monitor of drmCallback.keyRequestProperties, the object it is
                // put into.
                synchronized (drmCallback.keyRequestProperties) {
                    drmCallback.keyRequestProperties.put(key, value);
                }
            }

        }
        FrameworkMediaDrm mediaDrm;
        try {
            mediaDrm = new FrameworkMediaDrm(uuid);
        } catch (UnsupportedSchemeException e) {
            // REASON_UNSUPPORTED_SCHEME makes initializePlayer show error_drm_unsupported_scheme. Any
            // other failure becomes REASON_INSTANTIATION_ERROR, which keeps the generic
            // error_drm_unknown message.
            throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME, e);
        } catch (Exception e) {
            // Any other failure while opening MediaDrm becomes REASON_INSTANTIATION_ERROR.
            throw new UnsupportedDrmException(UnsupportedDrmException.REASON_INSTANTIATION_ERROR, e);
        }
        // Session events go to eventLogger through handler, and initializePlayer creates both
        // before calling this method. multiSession comes from the "drm_multi_session" extra.
        return new DefaultDrmSessionManager<>(uuid, mediaDrm,
                drmCallback, null, handler, eventLogger, multiSession);
    }

    /**
     * Shows the given text as written, for a long duration. It does not look up a string resource.
     */
    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
