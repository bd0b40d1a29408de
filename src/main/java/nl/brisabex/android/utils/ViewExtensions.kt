/*
 * Adds Kotlin extensions for everyday view work: toggling visibility, fade animations, a one-shot
 * callback once layout gives a size, layout-param edits, and turning click listeners into text
 * spans. The nullable-receiver helpers quietly do nothing on a null view. The two visibility
 * properties differ when set to false: isVisible hides with GONE, while isInvisible shows the view
 * again.
 */
package nl.brisabex.android.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import com.evtetec.core.designsystem.utils.ColorResClickableSpan
import com.evtetec.core.designsystem.view.DeprecatedHzEditText

/**
 * This method will be called upon the view width and height is anything greater than 0
 */
inline fun View.afterMeasured(crossinline f: () -> Unit) {
    // The listener fires on every layout pass until the view has a positive width and height; if
    // that never happens, it stays registered.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (measuredWidth > 0 && measuredHeight > 0) {
                // Removing the listener before calling f makes f run once only, even when f itself
                // causes another layout.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                f()
            }
        }
    })
}

/**
 * Fade in the [View] with [duration]
 */
fun View.animateFadeIn(duration: Long = 250) {
    // The view becomes visible first and the animation starts at alpha 0, so a view that is
    // already shown jumps to transparent before it fades in.
    visibility = View.VISIBLE
    ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
        setDuration(duration)
    }.start()
}

/**
 * Fade out the [View] with [duration]
 */
fun View.animateFadeOut(duration: Long = 250, visibilityAfterAnimation: Int = View.GONE) {
    ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
        this.duration = duration
        addListener(object: AnimatorListenerAdapter() {
            // The visibility is applied only when the animation ends, so the view stays laid out
            // while it fades.
            override fun onAnimationEnd(animation: Animator?) {
                this@animateFadeOut.visibility = visibilityAfterAnimation
            }
        })
    }.start()
}

val TextView.textStr: String
    get() = text.toString()

inline fun View?.gone() {
    this?.visibility = View.GONE
}

inline fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

var View.isInvisible: Boolean
    get() = (visibility == View.INVISIBLE)
    set(value) {
        visibility = if (value) View.INVISIBLE else View.VISIBLE
    }

val TextView.isNotBlank: Boolean
    get() = text.isNotBlank()

var View.isVisible: Boolean
    get() = (visibility == View.VISIBLE)
    set(value) {
        // Setting false uses GONE, so the view also gives up its layout space.
        visibility = if (value) View.VISIBLE else View.GONE
    }

fun View.setBackgroundResourceAndResetPadding(backgroundResourceId: Int) {
    // Setting a background resource can replace the padding with the drawable's own padding, so
    // the current values are saved first and restored afterwards.
    val (left, top, right, bottom) = arrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
    setBackgroundResource(backgroundResourceId)
    setPadding(left, top, right, bottom)
}

inline fun View?.showIf(condition: Boolean, orElse: Int = View.GONE) {
    // For example, showIf(false, View.INVISIBLE) hides the view but keeps its space.
    this?.visibility = if (condition) View.VISIBLE else orElse
}

fun View.OnClickListener.toClickableSpan(): ClickableSpan =
    object : ClickableSpan() {
        override fun onClick(view: View) = this@toClickableSpan.onClick(view)
    }

fun View.OnClickListener.toClickableSpan(@ColorRes colorRes: Int): ColorResClickableSpan =
    object : ColorResClickableSpan(colorRes, false) {
        override fun onClick(view: View) = this@toClickableSpan.onClick(view)
    }

fun View.updateLayoutParams(block: ViewGroup.LayoutParams.() -> Unit) {
    // Throws if the view has no layout params yet; assigning them back makes the view take up the
    // changes.
    layoutParams = (layoutParams as ViewGroup.LayoutParams).apply(block)
}

@JvmName("updateLayoutParamsTyped")
inline fun <reified T : ViewGroup.LayoutParams> View.updateLayoutParams(block: T.() -> Unit) {
    val params = layoutParams
    // The cast throws ClassCastException when the params are not of type T.
    block(params as T)
    layoutParams = params
}

inline fun View?.visible() {
    this?.visibility = View.VISIBLE
}

inline fun EditText.updateTextIfDifferent(value: String?) {
    // Skips setText when the text is equal, which avoids resetting the cursor and firing text
    // watchers; a null value never matches, so it always calls setText.
    if (text.toString() != value) {
        setText(value)
    }
}

inline fun DeprecatedHzEditText.updateTextIfDifferent(value: String?) {
    if (getText().toString() != value) {
        setText(value)
    }
}
