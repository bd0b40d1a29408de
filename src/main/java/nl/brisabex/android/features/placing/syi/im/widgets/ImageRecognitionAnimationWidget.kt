/*
 * Shows an image file from app-private storage under an animated bubble overlay. The first
 * non-null show() decodes the file, creates a RecognitionAnimation drawable as the overlay's
 * background, scales the widget in and fades in the loading text after a delay. Later show() calls
 * only swap the image. hide(), which show(null) also reaches, stops the drawable, scales the
 * widget out and cancels the text fade. Detaching from the window does the same cleanup without
 * animating. onLayout keeps the drawable's bubble area equal to the widget's size.
 */
package nl.brisabex.android.features.placing.syi.im.widgets

import android.animation.Animator
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import nl.brisabex.android.utils.FindById
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R

@StabilityInferred(parameters = 0)
class ImageRecognitionAnimationWidget : FrameLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Used only to resolve the state's file name to a path in the app's private files directory.
     */
    private val app = MpApplication.getInstance()

    private val imageView: ImageView by FindById.id(R.id.image)
    private val animationView: View by FindById.id(R.id.animationHolder)
    private val loadingTextView: View by FindById.id(R.id.text)

    /**
     * Non-null only while the overlay is showing, so it also serves as the widget's "showing"
     * flag.
     */
    private var recognitionAnimation: RecognitionAnimation? = null
    private var loadingTextAnimation: ViewPropertyAnimator? = null

    init {
        View.inflate(context, R.layout.image_recognition_animation_widget, this)
    }

    /**
     * Zero scale and alpha are set before the view is made visible, so it grows from nothing over
     * 250 ms. The null listener clears the end listener that animateOut leaves on the shared
     * animator; otherwise that listener would hide the view again when this animation ends.
     */
    private fun animateIn() {
        scaleX = 0f
        scaleY = 0f
        alpha = 0f

        isVisible = true

        animate()
                .setDuration(250L)
                .setInterpolator(AccelerateInterpolator())
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setListener(null)
                .start()
    }

    /**
     * Visibility is turned off only in onAnimationEnd, so the shrink and fade stay on screen until
     * they finish.
     */
    private fun animateOut() {
        animate()
                .setDuration(250L)
                .setInterpolator(AccelerateInterpolator())
                .scaleX(0f)
                .scaleY(0f)
                .alpha(0f)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) = Unit
                    override fun onAnimationCancel(animation: Animator?) = Unit
                    override fun onAnimationStart(animation: Animator?) = Unit
                    override fun onAnimationEnd(animation: Animator?) {
                        isVisible = false
                    }
                })
                .start()
    }

    fun hide() {
        // The scale-out runs only if an animation was active, so calling hide() on an already
        // hidden widget changes nothing on screen.
        recognitionAnimation?.let {
            it.stop()
            recognitionAnimation = null
            animateOut()
        }

        loadingTextAnimation?.let {
            it.cancel()
            loadingTextAnimation = null
        }
    }

    /**
     * Removes any pending frame callback from the main-thread handler, so the frame loop stops
     * once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        recognitionAnimation?.stop()
        recognitionAnimation = null
        loadingTextAnimation?.cancel()
        loadingTextAnimation = null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The drawable gets the laid-out size: for example, left 0 and right 1080 give a width of
        // 1080. Every bubble then gets a new random position inside that size.
        recognitionAnimation?.setDimensions(right - left, bottom - top)
    }

    @StabilityInferred(parameters = 0)
    data class ViewState(val uri: String)

    fun show(state: ViewState?) {
        if (state == null) {
            hide()
            return
        }

        /**
         * The uri is used as a file name under the app's files directory. getFileStreamPath
         * rejects names that contain a path separator, and decodeFile returns null when the file
         * cannot be decoded.
         */
        imageView.setImageBitmap(BitmapFactory.decodeFile(app.getFileStreamPath(state.uri).absolutePath))

        /**
         * Only the first show() after a hide starts the overlay and entrance animations.
         */
        if (recognitionAnimation == null) {
            recognitionAnimation = RecognitionAnimation(
                NUMBER_OF_BUBBLES,
                Handler(Looper.getMainLooper())
            ).also {
                it.start()
                animationView.background = it
            }

            animateIn()

            // The text restarts from transparent and fades in over 250 ms after a 100 ms delay, so
            // it is fully shown about 350 ms after show().
            loadingTextView.alpha = 0f
            loadingTextAnimation = loadingTextView.animate()
                .setStartDelay(LOADING_TEXT_DELAY_MS)
                .setDuration(250L)
                .setInterpolator(AccelerateInterpolator())
                .alpha(1f)
                .also {
                    it.start()
                }
        }
    }
}
