/*
 * Plays a remote video inside an inflated layout that has play and stop buttons, a loading
 * indicator and a background overlay, and reports playback to analytics. prepareVideo has to be
 * called first: it stores the URL, the analytics category and the urn, and shows the play button.
 * Pressing play shows the overlays, registers listeners that hide them again on prepare,
 * completion or error, and then starts playback. Pause and stop act on the same VideoView, which
 * is looked up by id on every call.
 */
package nl.brisabex.android.uielements;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;

import nl.brisabex.android.R;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class MPVideoView extends FrameLayout {
    /**
     * These three fields are written only by prepareVideo; adUrn only decides whether the
     * start-pressed event is sent.
     */
    private String adUrn;
    private GAEventCategory gaEventCategory;
    private String videoUrl;

    public MPVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MPVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MPVideoView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        // Because this view is passed as the root, the layout's children are attached to it and
        // the returned view is this frame, so the button lookups below find them.
        View inflate = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.video_layout, this);
        inflate.findViewById(R.id.videoPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MPVideoView.this.playVideoPilotVideo();
            }
        });
        inflate.findViewById(R.id.videoStop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MPVideoView.this.stopVideo();
            }
        });
    }

    /**
     * A null URL is ignored, so earlier values and the play button's visibility stay as they were.
     */
    public void prepareVideo(String vUrl, GAEventCategory gaEventCategory, String urn) {
        if (vUrl != null) {
            MultiScreenHelper.changeVisibility(findViewById(R.id.videoPlay), View.VISIBLE);
            this.videoUrl = vUrl;
            this.gaEventCategory = gaEventCategory;
            this.adUrn = urn;
        }
    }

    public void pauseVideo() {
        // Pausing only halts playback and leaves every overlay visible, unlike stopVideo.
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Stop pauses rather than releasing the player and hides the video, loading, background and
     * stop views; the play button stays visible so playback can be restarted.
     */
    public void stopVideo() {
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        if (videoView != null) {
            videoView.pause();
            MultiScreenHelper.changeVisibility(videoView, View.GONE);
            MultiScreenHelper.changeVisibility(findViewById(R.id.videoLoading), View.GONE);
            MultiScreenHelper.changeVisibility(findViewById(R.id.videoBackground), View.GONE);
            MultiScreenHelper.changeVisibility(findViewById(R.id.videoStop), View.GONE);
        }
    }

    /**
     * Tracks "Start pressed" only when both the urn and the category were given, so
     * prepareVideo(url, category, null) plays the video without sending that event.
     */
    private void startVideo(@NonNull VideoView videoView) {
        videoView.setVideoURI(Uri.parse(this.videoUrl));
        videoView.setMediaController(new MediaController(getContext()));
        videoView.requestFocus();
        videoView.start();
        if (this.adUrn == null || this.gaEventCategory == null) {
            return;
        }
        MpAnalyticsTracker.trackEvent(this.gaEventCategory, GoogleAnalyticsEvents.CARS_VIDEO_PILOT.name(), "Start pressed");
    }

    private void playVideoPilotVideo() {
        // Covers both null and "", so pressing play before prepareVideo does nothing.
        if (TextUtils.isEmpty(this.videoUrl)) {
            return;
        }
        // Final so that the listener classes below can capture it.
        final String action = this.videoUrl != null ? GoogleAnalyticsEvents.CARS_VIDEO_PILOT.name() : "VideoPilotVipPlay";
        final VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVisibility(View.VISIBLE);
        MultiScreenHelper.changeVisibility(findViewById(R.id.videoBackground), View.VISIBLE);
        MultiScreenHelper.changeVisibility(findViewById(R.id.videoLoading), View.VISIBLE);
        MultiScreenHelper.changeVisibility(findViewById(R.id.videoStop), View.VISIBLE);
        // The listeners are set before startVideo so that they are in place before preparation
        // begins.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (MPVideoView.this.gaEventCategory != null) {
                    MpAnalyticsTracker.trackEvent(MPVideoView.this.gaEventCategory, action, "Started playing");
                }
                // The loading indicator stays until the player reports that it is prepared.
                MultiScreenHelper.changeVisibility(MPVideoView.this.findViewById(R.id.videoLoading), View.GONE);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (MPVideoView.this.gaEventCategory != null) {
                    MpAnalyticsTracker.trackEvent(MPVideoView.this.gaEventCategory, action, "Completed");
                }
                // Completion hides the video and its background but leaves the stop button
                // showing.
                MultiScreenHelper.changeVisibility(MPVideoView.this.findViewById(R.id.videoView), View.GONE);
                MultiScreenHelper.changeVisibility(MPVideoView.this.findViewById(R.id.videoBackground), View.GONE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (MPVideoView.this.gaEventCategory != null) {
                    MpAnalyticsTracker.trackEvent(MPVideoView.this.gaEventCategory, action, "ERROR: " + what + " extra: " + extra);
                }
                Toast.makeText(MPVideoView.this.getContext(), MPVideoView.this.getContext().getString(R.string.problemLoadingView), Toast.LENGTH_LONG).show();
                MultiScreenHelper.changeVisibility(MPVideoView.this.findViewById(R.id.videoLoading), View.GONE);
                MultiScreenHelper.changeVisibility(MPVideoView.this.findViewById(R.id.videoBackground), View.GONE);
                videoView.setVisibility(View.GONE);
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and the completion listener is not called.
                return true;
            }
        });
        startVideo(videoView);
    }
}
