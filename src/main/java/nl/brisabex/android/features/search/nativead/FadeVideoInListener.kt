/*
 * Swaps a cover image for a video player view the moment its animation starts.
 */
package nl.brisabex.android.features.search.nativead

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.ui.PlayerView

class FadeVideoInListener(
    private val playerView: PlayerView,
    private val coverImage: ImageView,
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        playerView.visibility = View.VISIBLE
        // INVISIBLE keeps the image's layout space, so nothing around it shifts.
        coverImage.visibility = View.INVISIBLE
    }
}
