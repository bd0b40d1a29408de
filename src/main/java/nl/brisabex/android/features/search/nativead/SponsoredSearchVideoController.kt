/*
 * Plays a sponsored search header video, muted and looping, over its cover image inside a
 * RecyclerView row. show stores the container, binding and ad, builds one ExoPlayer and PlayerView
 * the first time, prepares a looping progressive source, and starts viewability tracking with the
 * video duration or a fallback of 5000. Each time the player reaches the ready state, the view is
 * added to the media view if it is not already there, and the mute toggle is set up. The
 * RecyclerView attach and detach callbacks restart or stop playback for the tracked container.
 * clear releases the player and drops every reference.
 */
package nl.brisabex.android.features.search.nativead

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import nl.brisabex.android.R
import nl.brisabex.android.databinding.SponsoredSearchImageBinding
import nl.brisabex.android.nativead.model.NativeAdvertisement
import nl.brisabex.android.nativead.model.SupportedMediaType
import unnamed.CoreR
import nl.brisabex.android.nativead.trackGaEventNativeAdVideoLoadingFailed
import nl.brisabex.android.nativead.trackGaEventNativeAdViewability
import nl.brisabex.android.nativead.view.AdViewabilityTracker
import nl.brisabex.android.nativead.view.NativeAdContainer

@Suppress("TooManyFunctions")
class SponsoredSearchVideoController(
    private val nativeAdViewabilityTracker: AdViewabilityTracker,
    private val videoAdCompletionTracker: VideoAdCompletionTracker,
    private val sponsoredSearchImageViewController: SponsoredSearchImageViewController,
) {

    /**
     * show sets these fields and clear nulls them; the rest of the class reads them and returns
     * early when one is null.
     */
    private var containerView: View? = null
    private var binding: SponsoredSearchImageBinding? = null
    private var nativeAdvertisement: NativeAdvertisement? = null
    /**
     * This flag is true from prepareVideoToPlay until STATE_READY or a reset, and it keeps the
     * attach callback from preparing the same video twice.
     */
    private var isVideoPreparing = false
    /**
     * This flag is true while the player view sits in sponsoredMediaView, and it stops STATE_READY
     * from adding the view a second time.
     */
    private var isVideoViewAdded = false
    private var player: ExoPlayer? = null
    private var videoView: PlayerView? = null

    /**
     * Each call builds a new HTTP data source factory with the fixed user agent, which streams the
     * URI progressively.
     */
    private fun buildMediaSource(uri: Uri): ProgressiveMediaSource =
        ProgressiveMediaSource
            .Factory(
                DefaultHttpDataSource.Factory().setUserAgent(EXOPLAYER_USER_AGENT),
            ).createMediaSource(MediaItem.fromUri(uri))

    /**
     * Animates alpha from 0.3 to 1 over 800 ms. The listener shows the player view and hides the
     * cover image when the animation starts. Nothing happens if either view is missing.
     */
    private fun fadeVideoIn() {
        val videoPlayer = videoView ?: return
        val fadeInListener = binding?.sponsoredHeaderImageView?.let { VideoFadeInListener(videoPlayer, it) } ?: return
        ObjectAnimator
            .ofFloat(videoPlayer, View.ALPHA, VIDEO_FADE_IN_ALPHA_START, VIDEO_FADE_IN_ALPHA_END)
            .apply {
                addListener(fadeInListener)
                duration = VIDEO_FADE_IN_ANIMATION_DURATION
                start()
            }
    }

    /**
     * Falls back to 5000 when the ad, media, video or duration is null.
     */
    private fun getDuration(): Long = nativeAdvertisement?.media?.video?.duration ?: FALLBACK_VIDEO_DURATION

    private fun getVideoCoverImageUrl(): String? = nativeAdvertisement?.media?.video?.coverPicture?.large

    private fun getVideoUrl() = nativeAdvertisement?.media?.video?.url

    /**
     * Does nothing once a player exists, so a repeated show reuses the same player and view. The
     * layout is inflated without a parent so it can be added to the media view later.
     */
    @SuppressLint("InflateParams")
    private fun initialize() {
        if (player != null) return

        val context = containerView?.context ?: return

        binding?.sponsoredSearchContainerView?.mediaType = SupportedMediaType.Video.type
        videoView =
            (
                LayoutInflater
                    .from(context)
                    .inflate(R.layout.sponsored_search_exo_player_view, null, false)
                    .rootView as PlayerView
            ).apply {
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                controllerShowTimeoutMs = 0
                controllerHideOnTouch = false
            }
        player =
            ExoPlayer
                .Builder(context)
                .build()
                .apply {
                    // Playback starts muted. Only the mute toggle in showVideoView raises the
                    // volume.
                    volume = 0f
                    addListener(
                        object : Player.Listener {
                            // Failures are only reported, with the ad id and the player error
                            // code. There is no retry.
                            override fun onPlayerError(error: PlaybackException) {
                                nativeAdvertisement?.id?.let { videoId ->
                                    trackGaEventNativeAdVideoLoadingFailed(videoId, error.errorCode)
                                }
                            }

                            override fun onPlayerStateChanged(
                                playWhenReady: Boolean,
                                playbackState: Int,
                            ) {
                                // Only STATE_READY is handled: it ends the preparing phase and
                                // adds the view if a reset or a fresh preparation removed it.
                                when (playbackState) {
                                    // ExoPlayer: Ready to play
                                    Player.STATE_READY -> {
                                        isVideoPreparing = false
                                        if (isVideoViewAdded.not()) {
                                            showVideoView()
                                        }
                                    }
                                }
                            }
                        },
                    )
                }
    }

    /**
     * Needs the view, player, URL, container and ad, and returns silently if any is missing. It
     * detaches the view first so that the next ready state adds it back cleanly.
     */
    private fun prepareVideoToPlay() {
        val videoPlayer = videoView ?: return
        val player = player ?: return
        val videoUrl = getVideoUrl() ?: return
        val containerView = containerView ?: return
        val nativeAd = nativeAdvertisement ?: return

        removeVideoView(videoPlayer)
        videoPlayer.player = player
        fadeVideoIn()
        val uri = Uri.parse(videoUrl)
        val videoSource = buildMediaSource(uri)
        val loopingVideoSource = LoopingMediaSource(videoSource)

        // Setting playWhenReady before prepare makes playback begin at the ready state with no
        // further call. seekTo(0, 0) restarts from the first window, and passing false keeps that
        // position.
        player.playWhenReady = true
        player.seekTo(0, 0)
        player.setMediaSource(loopingVideoSource, false)
        player.prepare()
        isVideoPreparing = true

        // Rebinds the container to refresh the cover image with the video's large cover URL, which
        // may be null.
        val sponsoredSearchImageBinding = SponsoredSearchImageBinding.bind(containerView)
        sponsoredSearchImageViewController.setSponsoredHeaderImage(
            sponsoredSearchImageBinding,
            nativeAd,
            getVideoCoverImageUrl(),
        )
    }

    /**
     * The flag is only cleared when the view is actually found in a parent. A view that is not
     * attached leaves the flag as it was.
     */
    private fun removeVideoView(view: PlayerView) {
        (view.parent as? ViewGroup)?.let { parent ->
            val videoViewIndex = parent.indexOfChild(view)

            if (videoViewIndex >= 0) {
                parent.removeViewAt(videoViewIndex)
                isVideoViewAdded = false
            }
        }
    }

    private fun resetVideoView() {
        // If the view is marked as added but videoView is null, this returns before the state
        // below is reset.
        if (isVideoViewAdded) videoView?.let(::removeVideoView) ?: return
        isVideoPreparing = false
        // Hides the video and shows the cover image again, so the next fade-in starts from the
        // cover.
        videoView?.visibility = View.INVISIBLE
        binding?.sponsoredHeaderImageView?.visibility = View.VISIBLE
    }

    /**
     * Order matters: prepareVideoToPlay returns early without the player and view that initialize
     * creates.
     */
    private fun setSponsoredHeaderVideo() {
        initialize()
        prepareVideoToPlay()
    }

    private fun showVideoView() {
        val videoPlayer = videoView ?: return

        // If the mute icon is missing, the view stays added but no toggle is wired. The icon is
        // visible only when soundAvailable is true, and each display restarts muted with the
        // unmute icon.
        binding?.sponsoredMediaView?.let { sponsoredMediaView ->
            sponsoredMediaView.addView(videoPlayer)
            isVideoViewAdded = true
            val muteAnalogImageView = sponsoredMediaView.findViewById<ImageView>(R.id.muteView) ?: return
            muteAnalogImageView.apply {
                visibility =
                    if (nativeAdvertisement?.let { it.media?.video?.videoOption?.soundAvailable == true } == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                setImageResource(CoreR.drawable.unmute)

                player?.volume = 0f
            }

            // Any volume above 0 mutes the video; otherwise the volume is set to 1. For example,
            // at 0f a tap sets 1f and shows the mute icon.
            muteAnalogImageView.setOnClickListener {
                player?.run {
                    if (volume > 0f) {
                        volume = 0f
                        muteAnalogImageView.setImageResource(CoreR.drawable.unmute)
                    } else {
                        volume = 1f
                        muteAnalogImageView.setImageResource(CoreR.drawable.mute)
                    }
                }
            }
        }
    }

    /**
     * Looks up the NativeAdContainer inside the given view and passes it to the viewability
     * tracking together with both trackers and the duration.
     */
    private fun trackSearchHeaderViewability(
        viewGroup: View,
        nativeAdvertisement: NativeAdvertisement,
        duration: Long,
    ) {
        trackGaEventNativeAdViewability(
            viewGroup.findViewById<NativeAdContainer>(R.id.sponsoredSearchContainerView),
            nativeAdvertisement,
            nativeAdViewabilityTracker,
            videoAdCompletionTracker,
            duration,
        )
    }

    /**
     * Each call adds another listener. Only the stored container reacts: attaching it prepares the
     * video again unless preparation is in progress, and detaching it stops the player and
     * restores the cover image.
     */
    fun addChildAttachListener(recyclerView: RecyclerView) {
        recyclerView.addOnChildAttachStateChangeListener(
            object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    if (view == containerView && isVideoPreparing.not()) {
                        prepareVideoToPlay()
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {
                    if (view == containerView) {
                        player?.stop()
                        resetVideoView()
                    }
                }
            },
        )
    }

    /**
     * Resets the views before releasing the player. Afterwards show must run again, and initialize
     * then builds a new player.
     */
    fun clear() {
        resetVideoView()
        player?.run {
            stop()
            release()
        }
        player = null
        binding = null
        containerView = null
        videoView = null
        nativeAdvertisement = null
    }

    fun show(
        containerView: View,
        nativeAdvertisement: NativeAdvertisement,
    ) {
        this.containerView = containerView
        this.nativeAdvertisement = nativeAdvertisement
        // The binding must be set before setSponsoredHeaderVideo, because initialize and
        // fadeVideoIn read it.
        binding =
            SponsoredSearchImageBinding.bind(containerView)
        setSponsoredHeaderVideo()
        trackSearchHeaderViewability(containerView, nativeAdvertisement, getDuration())
    }

    /**
     * Switching visibility at animation start makes the video appear at 0.3 alpha over the now
     * hidden cover.
     */
    class VideoFadeInListener(
        private val playerView: PlayerView,
        private val coverImage: ImageView,
    ) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)

            playerView.visibility = View.VISIBLE
            coverImage.visibility = View.INVISIBLE
        }
    }

    /**
     * The animation duration is in milliseconds. The fallback duration goes to viewability
     * tracking in place of the ad's own duration.
     */
    companion object {
        private const val FALLBACK_VIDEO_DURATION = 5000L
        private const val VIDEO_FADE_IN_ANIMATION_DURATION = 800L
        private const val VIDEO_FADE_IN_ALPHA_START = 0.3f
        private const val VIDEO_FADE_IN_ALPHA_END = 1f
        private const val EXOPLAYER_USER_AGENT = "exoplayer_sponsored_search"
    }
}
