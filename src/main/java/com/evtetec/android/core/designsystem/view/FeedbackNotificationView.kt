/*
 * Builds a feedback banner inside a FrameLayout: construction inflates the binding and applies the
 * XML attributes through the same setters that callers use later. The Type enum maps a style code
 * to an icon and two colour resources, and setType derives the rounded, stroked background and the
 * tints of the text, icon and close button from them. Title and description hide their views when
 * given null or empty text. Two listener fields start as no-ops and are invoked when the close
 * button hides the view and when a link in styled description text is clicked.
 */
package com.evtetec.android.core.designsystem.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.evtetec.android.core.designsystem.DesignSystemAttributes
import com.evtetec.android.core.designsystem.DesignSystemAttributes.InputStyleables
import androidx.core.content.ContextCompat as ColorResources
import com.evtetec.android.core.designsystemtokens.R.color as ColorIds
import com.evtetec.android.core.designsystem.databinding.FeedbackNotificationBinding
import com.evtetec.core.designsystem.utils.ColorClickableSpan as LinkSpan
import com.evtetec.core.designsystem.utils.MpTextUtils as LinkUtils
import com.evtetec.android.core.designsystem.utils.TintHelper

open class FeedbackNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each constant pairs the numeric code used by the feedbackType attribute with an icon, a
     * foreground colour and a background colour resource.
     */
    enum class Type(
        private val code: Int,
        @DrawableRes val iconDrawable: Int,
        @ColorRes val color: Int,
        @ColorRes val backgroundColor: Int,
    ) {
        SUCCESS(
            1,
            DesignSystemAttributes.Drawables.feedback_icon_success,
            ColorIds.signalSuccessDefault,
            ColorIds.signalSuccessDefaultInverse,
        ),
        ERROR(
            2,
            DesignSystemAttributes.Drawables.feedback_icon_error,
            ColorIds.signalErrorDefault,
            ColorIds.signalErrorDefaultInverse,
        ),
        WARNING(
            3,
            DesignSystemAttributes.Drawables.feedback_icon_warning,
            ColorIds.signalWarningDefault,
            ColorIds.signalWarningDefaultInverse,
        ),
        INFO(
            4,
            DesignSystemAttributes.Drawables.feedback_icon_info,
            ColorIds.signalInfoDefault,
            ColorIds.signalInfoDefaultInverse,
        ),
        ;

        companion object {
            /**
             * Linear search over entries: an unknown code such as 0 or 7 falls back to SUCCESS
             * rather than failing.
             */
            fun getByInt(code: Int): Type {
                for (type in entries) {
                    if (code == type.code) {
                        return type
                    }
                }
                return SUCCESS
            }
        }
    }

    /**
     * Assigned during construction before any setter runs, so every setter below can use it.
     */
    lateinit var binding: FeedbackNotificationBinding

    /**
     * Empty lambdas by default, so invoking them before a callback is registered does nothing.
     */
    private var closedListener: () -> Unit = {}
    private var linkClickedListener: () -> Unit = {}

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        // Attaching to this parent makes the inflated layout the child of this FrameLayout.
        val feedbackNotificationBinding = FeedbackNotificationBinding.inflate(inflater, this, true)
        binding = feedbackNotificationBinding

        // With null attrs, as when built from code, the reads below yield defaults: code 1 becomes
        // SUCCESS, and the null title and description hide their views.
        val typedArray = context.obtainStyledAttributes(attrs, InputStyleables.FeedbackNotificationView)
        try {
            val feedbackType = typedArray.getInt(InputStyleables.FeedbackNotificationView_feedbackType, 1)
            setType(Type.getByInt(feedbackType))

            val title = typedArray.getText(InputStyleables.FeedbackNotificationView_feedbackTitle)
            setTitle(title)

            // Icon visibility changes only when the attribute is present; a value of true hides
            // the icon.
            if (typedArray.hasValue(InputStyleables.FeedbackNotificationView_feedbackHideIcon)) {
                setIconVisibility(typedArray.getBoolean(InputStyleables.FeedbackNotificationView_feedbackHideIcon, false))
            }

            // Runs after setType, because setType replaces the icon with the type's own; the
            // reverse order would discard this custom icon.
            if (typedArray.hasValue(InputStyleables.FeedbackNotificationView_feedbackIcon)) {
                val iconDrawable = typedArray.getResourceId(InputStyleables.FeedbackNotificationView_feedbackIcon, 0)
                setIcon(iconDrawable)
            }

            if (typedArray.hasValue(InputStyleables.FeedbackNotificationView_closeIconVisible)) {
                setCloseIconVisibility(typedArray.getBoolean(InputStyleables.FeedbackNotificationView_closeIconVisible, true))
            }

            val description = typedArray.getText(InputStyleables.FeedbackNotificationView_feedbackDescription)
            setDescription(description)
        } finally {
            // Recycled in finally, so the array is released even when a setter throws.
            typedArray.recycle()
        }

        binding.close.setOnClickListener {
            // The view is only set GONE, not removed, so setting it visible again brings it back.
            visibility = View.GONE
            closedListener.invoke()
        }

        // An empty listener makes the banner clickable, so taps on it are consumed instead of
        // reaching views behind it.
        setOnClickListener { }
    }

    private fun setCloseIconVisibility(shouldShow: Boolean) {
        binding.close.visibility = if (shouldShow) VISIBLE else GONE
    }

    private fun setIconVisibility(hide: Boolean) {
        binding.feedbackIcon.visibility = if (hide) GONE else VISIBLE
    }

    fun setDescription(descriptionText: CharSequence?) {
        if (!descriptionText.isNullOrEmpty()) {
            binding.feedbackDescription.visibility = VISIBLE

            // Only spanned text gets link handling; a plain String is shown without a movement
            // method, so it has no clickable links.
            if (descriptionText is SpannedString || descriptionText is SpannableString) {
                binding.feedbackDescription.text = descriptionText
                binding.feedbackDescription.movementMethod = LinkMovementMethod.getInstance()
                // The span is built with the text colour the description has at this moment, which
                // is the type colour once setType has run.
                LinkUtils.processLinkAnnotations(
                    binding.feedbackDescription,
                    *arrayOf(
                        object : LinkSpan(binding.feedbackDescription.currentTextColor, true) {
                            // The field is read at click time, so a callback registered later
                            // still takes effect.
                            override fun onClick(widget: View) {
                                linkClickedListener.invoke()
                            }
                        },
                    ),
                )
            } else {
                binding.feedbackDescription.text = descriptionText
            }
        } else {
            binding.feedbackDescription.visibility = GONE
        }
    }

    /**
     * Zero means no resource and leaves the current icon unchanged.
     */
    fun setIcon(@DrawableRes icon: Int) {
        if (icon != 0) {
            binding.feedbackIcon.setImageResource(icon)
        }
    }

    fun setOnCloseCallback(closed: () -> Unit) {
        closedListener = closed
    }

    fun setOnLinkClickedCallback(linkClicked: () -> Unit) {
        linkClickedListener = linkClicked
    }

    fun setTitle(titleText: CharSequence?) {
        if (!titleText.isNullOrEmpty()) {
            binding.title.visibility = VISIBLE
            binding.title.text = titleText
        } else {
            binding.title.visibility = GONE
        }
    }

    fun setType(type: Type) {
        // This resolved colour int is used for the text and the stroke, while the tints receive
        // the resource id.
        val color = ColorResources.getColor(context, type.color)

        val background = GradientDrawable().apply {
            // 4dp is converted to pixels for the screen density; at density 2.0 this gives 8px.
            cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                resources.displayMetrics,
            )
            setColor(ColorResources.getColor(context, type.backgroundColor))
            // The stroke width of 1 is in pixels, not dp.
            setStroke(1, color)
        }

        binding.apply {
            title.setTextColor(color)
            feedbackDescription.setTextColor(color)
            feedbackContainer.background = background
            // This replaces any custom icon, so call setIcon after setType to keep one.
            feedbackIcon.setImageResource(type.iconDrawable)
            TintHelper.setTint(feedbackIcon, type.color)
            TintHelper.setTint(close, type.color)
        }
    }
}
