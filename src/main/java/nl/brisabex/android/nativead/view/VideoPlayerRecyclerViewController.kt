/*
 * Shares one ExoPlayer and one player view among the video rows of a RecyclerView. playVideo moves
 * the view into the row's container and plays the URL, first stopping any other position.
 * warmUpVideo only preloads, and only while nothing plays. Detaching the playing row or reaching
 * the end calls stopVideo, which removes the view and tells the row's listener. After
 * releasePlayer, the next call builds a new player.
 */
package nl.brisabex.android.nativead.view

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import nl.brisabex.android.nativead.model.Video

/**
 * One video player for the video elements of a list: it plays one video at a time, in the
 * container of the element asked for, and stops when that element leaves the list.
 */
class VideoPlayerRecyclerViewController {

    private var player: ExoPlayer? = null
    private var playerView: StyledPlayerView? = null
    /**
     * NO_POSITION means nothing is playing; warm-up and the detach check both rely on it.
     */
    private var playingPosition: Int = RecyclerView.NO_POSITION
    private var stateListener: VideoViewStateListener? = null

    fun addChildAttachListener(recyclerView: RecyclerView) {
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) = Unit

            override fun onChildViewDetachedFromWindow(view: View) {
                if (recyclerView.getChildAdapterPosition(view) == playingPosition) {
                    stopVideo()
                }
            }
        })
    }

    /**
     * Prepares the player for [video] without starting it, so a later [playVideo] starts sooner.
     */
    fun warmUpVideo(adapterPosition: Int, video: Video, videoContainer: FrameLayout, listener: VideoViewStateListener) {
        val url = video.url ?: return
        val player = getOrCreatePlayer(videoContainer)
        // Preloading while a video plays would replace its media item, so warm-up is skipped then.
        // adapterPosition and listener are not used here.
        if (playingPosition == RecyclerView.NO_POSITION) {
            player.setMediaItem(MediaItem.fromUri(url))
            player.playWhenReady = false
            player.prepare()
        }
    }

    fun playVideo(adapterPosition: Int, video: Video, videoContainer: FrameLayout, listener: VideoViewStateListener) {
        val url = video.url ?: return
        if (playingPosition != adapterPosition) {
            stopVideo()
        }
        val player = getOrCreatePlayer(videoContainer)
        val view = playerView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        videoContainer.addView(view)
        view.player = player
        playingPosition = adapterPosition
        stateListener = listener
        // The media item is set again even for the same position, so playing it again starts from
        // the beginning.
        player.setMediaItem(MediaItem.fromUri(url))
        player.playWhenReady = true
        player.prepare()
    }

    fun releasePlayer() {
        stopVideo()
        // With both fields null, the next warmUpVideo or playVideo builds a fresh player and view.
        player?.release()
        player = null
        playerView = null
    }

    private fun stopVideo() {
        player?.stop()
        playerView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        // The listener is told before it is dropped, which also happens when playback ends.
        stateListener?.onVideoStopped()
        stateListener = null
        playingPosition = RecyclerView.NO_POSITION
    }

    private fun getOrCreatePlayer(videoContainer: View): ExoPlayer =
        player ?: ExoPlayer.Builder(videoContainer.context).build().also { newPlayer ->
            newPlayer.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_BUFFERING -> stateListener?.onVideoPreparing()
                        // READY without playWhenReady is a warmed-up video, so there is no playing
                        // callback. During warm-up stateListener is null anyway.
                        Player.STATE_READY -> if (newPlayer.playWhenReady) stateListener?.onVideoPlaying()
                        Player.STATE_ENDED -> stopVideo()
                    }
                }
            })
            player = newPlayer
            playerView = StyledPlayerView(videoContainer.context).apply {
                // Controls are hidden, and the view fills the row's container.
                useController = false
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
            }
        }
}
