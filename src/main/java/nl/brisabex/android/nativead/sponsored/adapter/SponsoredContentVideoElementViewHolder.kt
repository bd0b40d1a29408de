/*
 * Binds one video into a FrameLayout by setting a duration label, loading the cover image, warming
 * up the player and wiring the play button. It returns early without showing anything when the
 * container, the cover view or the cover URL is missing, so no warm-up or click handler is set in
 * those cases. After the cover loads, the container is resized to 16:9 from its measured width. A
 * tap tells the state listener that the video is preparing, asks the controller to play it for
 * this adapter position, then records the play with analytics.
 */
package nl.brisabex.android.nativead.sponsored.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.evtetec.android.core.ui.ext.visible
import com.squareup.picasso.Callback
import nl.brisabex.android.utils.imagecaching.ImageManager
import java.util.concurrent.TimeUnit
import nl.brisabex.android.R
import nl.brisabex.android.nativead.model.Video
import nl.brisabex.android.nativead.sponsored.SponsoredContentAnalyticsTracker
import nl.brisabex.android.nativead.view.VideoPlayerRecyclerViewController
import nl.brisabex.android.nativead.view.VideoViewStateListener

class SponsoredContentVideoElementViewHolder(
    private val video: Video,
    private val imageManager: ImageManager,
    private val videoPlayerViewController: VideoPlayerRecyclerViewController,
    private val videoViewStateListener: VideoViewStateListener,
    private val analyticsTracker: SponsoredContentAnalyticsTracker,
) {
    private val aspectRatio = 16f / 9

    @SuppressLint("SetTextI18n")
    fun setVideo(adapterPosition: Int, videoContainer: FrameLayout?) {
        if (videoContainer == null) {
            return
        }

        val coverImageView =
            videoContainer.findViewById<ImageView?>(R.id.sponsoredElementVideoCover) ?: return

        val playView = videoContainer.findViewById<View?>(R.id.sponsoredVideoPlayView)

        // No cover URL stops the bind before the duration, visibility, warm-up and click wiring.
        val coverUrl = video.coverPicture?.large ?: return
        video.duration?.let { durationinMillis ->
            val minutes = TimeUnit.MILLISECONDS.toMinutes(durationinMillis.toLong())
            val seconds = TimeUnit.MILLISECONDS.toSeconds(durationinMillis.toLong()) % 60
            // A negative duration gives a negative remainder, which falls into the else branch and
            // shows "00".
            val secondsString = when (seconds) {
                in 0..9 -> "0$seconds"
                in 10..59 -> seconds.toString()
                else -> "00"
            }
            videoContainer.findViewById<TextView?>(R.id.videoDurationView)?.run {
                text = "$minutes:$secondsString"
            }
        }

        videoContainer.visible()
        imageManager.loadBitmapInBackground(
            coverUrl,
            coverImageView,
            object : Callback {
                override fun onSuccess() {
                    videoContainer.apply {
                        val params = layoutParams
                        // Sizing waits for a successful cover load; a width of 1080 divided by
                        // 16/9 gives 607.5, which is truncated to 607.
                        params.height = (measuredWidth / aspectRatio).toInt()
                        layoutParams = params
                    }
                }

                override fun onError(e: Exception) = Unit
            },
        )

        // Warm-up runs on every bind that gets this far, whether or not play is ever tapped.
        videoPlayerViewController.warmUpVideo(adapterPosition, video, videoContainer, videoViewStateListener)

        playView?.setOnClickListener {
            // The listener is told the video is preparing before playVideo is called, and
            // analytics is recorded after the request.
            videoViewStateListener.onVideoPreparing()
            videoPlayerViewController.playVideo(adapterPosition, video, videoContainer, videoViewStateListener)

            analyticsTracker.trackVideoPlayed()
        }
    }
}
