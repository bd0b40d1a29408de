/*
 * Shows a feedback banner with a title, a description, an icon and a close button, coloured by one
 * of four severity types. Construction inflates the layout and reads the XML attributes, applying
 * each through the same public setters that callers use later. setType recolours the text, the
 * container tint, the icon and the close button, and also resets the icon image, so a custom icon
 * must be set after the type. A tap on the close button hides the view and then runs the close
 * callback. Link spans in a styled description forward taps to the link callback.
 */
package com.evtetec.core.designsystem.view

import android.content.Context
import android.text.SpannableString
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.content.res.use
import androidx.core.view.isVisible
import com.evtetec.android.core.designsystem.R
import com.evtetec.android.core.designsystem.databinding.HzFeedbackNotificationLayoutBinding
import com.evtetec.core.designsystem.utils.ColorClickableSpan
import com.evtetec.core.designsystem.utils.MpTextUtils
import com.evtetec.core.designsystem.utils.setTint

@StabilityInferred(parameters = 0)
open class FeedbackNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * value is the integer matched against the feedbackType XML attribute; color tints the text,
     * the icon and the close button, while backgroundColor tints the container.
     */
    enum class Type(
        private val value: Int,
        @DrawableRes val iconDrawable: Int,
        @ColorRes val color: Int,
        @ColorRes val backgroundColor: Int,
    ) {
        SUCCESS(1, R.drawable.feedback_icon_success, R.color.signalSuccessDefault, R.color.signalSuccessDefaultInverse),
        ERROR(2, R.drawable.feedback_icon_error, R.color.signalErrorDefault, R.color.signalErrorDefaultInverse),
        WARNING(3, R.drawable.feedback_icon_warning, R.color.signalWarningDefault, R.color.signalWarningDefaultInverse),
        INFO(4, R.drawable.feedback_icon_info, R.color.signalInfoDefault, R.color.signalInfoDefaultInverse),
        ;

        companion object {
            /**
             * Any unmatched value falls back to SUCCESS, so 7 gives SUCCESS, and so does the
             * attribute default of 1.
             */
            fun getByInt(value: Int): Type {
                return Type.values().find { it.value == value } ?: SUCCESS
            }
        }
    }

    /**
     * Both callbacks default to no-ops, so close and link taps are harmless before any callback is
     * registered.
     */
    private var closedListener: () -> Unit = {}
    private var linkClickedListener: () -> Unit = {}

    /**
     * Assigned in init(), which runs from the init block, so it is ready before any setter can be
     * called.
     */
    lateinit var binding: HzFeedbackNotificationLayoutBinding

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // With attachToRoot set to true, the inflated layout becomes a child of this FrameLayout.
        binding = HzFeedbackNotificationLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        context.obtainStyledAttributes(attrs, R.styleable.FeedbackNotificationView).use {
            // The type is applied before the icon so that a feedbackIcon attribute overrides the
            // type's default icon and is not overwritten by it.
            setType(
                Type.getByInt(
                    it.getInt(
                        R.styleable.FeedbackNotificationView_feedbackType,
                        1,
                    ),
                ),
            )
            setTitle(
                it.getText(
                    R.styleable.FeedbackNotificationView_feedbackTitle,
                ),
            )
            // The hasValue guards leave the layout's own visibility and icon untouched when an
            // attribute is absent; note that feedbackHideIcon set to true hides the icon.
            it.takeIf {
                it.hasValue(R.styleable.FeedbackNotificationView_feedbackHideIcon)
            }?.also {
                setIconVisibility(
                    it.getBoolean(
                        R.styleable.FeedbackNotificationView_feedbackHideIcon,
                        false,
                    ),
                )
            }
            it.takeIf {
                it.hasValue(R.styleable.FeedbackNotificationView_feedbackIcon)
            }?.also {
                setIcon(
                    it.getResourceId(
                        R.styleable.FeedbackNotificationView_feedbackIcon,
                        0,
                    ),
                )
            }
            it.takeIf {
                it.hasValue(R.styleable.FeedbackNotificationView_closeIconVisible)
            }?.also {
                setCloseIconVisibility(
                    it.getBoolean(
                        R.styleable.FeedbackNotificationView_closeIconVisible,
                        true,
                    ),
                )
            }
            // A missing or empty description hides the description view, and the title behaves the
            // same way.
            setDescription(
                it.getText(
                    R.styleable.FeedbackNotificationView_feedbackDescription,
                ),
            )
        }
        // The view hides itself before the callback runs, so the callback can make it visible
        // again.
        binding.close.setOnClickListener {
            isVisible = false
            closedListener.invoke()
        }
        // An empty click listener makes the banner clickable, so taps on it are consumed rather
        // than reaching views behind it.
        setOnClickListener {}
    }

    fun setCloseIconVisibility(visible: Boolean) {
        binding.close.isVisible = visible
    }

    fun setDescription(descriptionText: CharSequence?) {
        if (descriptionText.isNullOrEmpty()) {
            binding.description.isVisible = false
        } else {
            binding.description.isVisible = true
            // Only spanned text is scanned for link annotations; a plain String is shown as it is.
            if (descriptionText is SpannedString || descriptionText is SpannableString) {
                binding.description.text = descriptionText
                // LinkMovementMethod is needed for clickable spans in the TextView to receive
                // taps.
                binding.description.movementMethod = LinkMovementMethod.getInstance()
                MpTextUtils.processLinkAnnotations(
                    binding.description,
                    object : ColorClickableSpan(binding.description.currentTextColor, underline = true) {
                        override fun onClick(v: View) {
                            linkClickedListener()
                        }
                    },
                )
            } else {
                binding.description.text = descriptionText
            }
        }
    }

    fun setIcon(@DrawableRes icon: Int) {
        // A resource id of 0 is ignored, so the current icon stays in place.
        if (icon != 0) {
            binding.feedbackIcon.setImageResource(icon)
        }
    }

    /**
     * The parameter means hide, so passing true makes the icon invisible.
     */
    fun setIconVisibility(hide: Boolean) {
        binding.feedbackIcon.isVisible = !hide
    }

    fun setOnCloseCallback(closed: () -> Unit) {
        closedListener = closed
    }

    fun setOnLinkClickedCallback(linkClicked: () -> Unit) {
        linkClickedListener = linkClicked
    }

    fun setTitle(titleText: CharSequence?) {
        if (titleText.isNullOrEmpty()) {
            binding.title.isVisible = false
        } else {
            binding.title.isVisible = true
            binding.title.text = titleText
        }
    }

    fun setType(type: Type) {
        binding.title.setTextColor(ContextCompat.getColor(context, type.color))
        binding.description.setTextColor(ContextCompat.getColor(context, type.color))
        binding.feedbackContainer.setBackgroundTintList(ContextCompat.getColorStateList(context, type.backgroundColor))
        binding.feedbackIcon.setImageResource(type.iconDrawable)
        binding.feedbackIcon.setTint(type.color)
        binding.close.setTint(type.color)
    }
}
