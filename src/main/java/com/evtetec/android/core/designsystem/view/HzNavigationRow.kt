/*
 * A ConstraintLayout row that shows a title, an optional description, start and end icons, and
 * either a feedback badge or a read-only rating. XML attributes are read once in init and passed
 * through the same public setters that callers use later, while show applies a whole ViewState in
 * one pass. setBadge and setRating each call the other with null when they show something, so
 * whichever of the two last received a value is the one visible.
 */
package com.evtetec.android.core.designsystem.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.evtetec.android.core.designsystem.DesignSystemAttributes
import com.evtetec.android.core.designsystem.style.HzFeedbackBadgeType
import timber.log.Timber as AdLogger
import com.evtetec.android.core.designsystemtokens.R as ColorIds
import com.evtetec.android.core.designsystem.databinding.HzNavigationRowBinding
import androidx.core.widget.ImageViewCompat as ImageTints
import com.evtetec.android.core.designsystem.utils.applyHzBadgeStyle
import com.evtetec.core.designsystem.utils.getColorOrNull
import com.evtetec.core.designsystem.utils.getIntOrNull
import com.evtetec.core.designsystem.utils.setImageOrGone
import com.evtetec.core.designsystem.utils.textOrGone

/**
 * A composite view containing a title and optional description. Optionally there may be an arrow to indicate there is further content when tapping.
 */
class HzNavigationRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with this as the parent attaches the row's layout directly to this view.
     */
    private val binding: HzNavigationRowBinding = HzNavigationRowBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Recycling in finally releases the TypedArray even if one of the setters throws.
        context.obtainStyledAttributes(attrs, DesignSystemAttributes.InputStyleables.HzNavigationRow).apply {
            try {
                setText(
                    getText(DesignSystemAttributes.InputStyleables.HzNavigationRow_title),
                    getText(DesignSystemAttributes.InputStyleables.HzNavigationRow_description),
                )
                setBadge(
                    badgeText = getText(DesignSystemAttributes.InputStyleables.HzNavigationRow_badgeText),
                    badgeType = getIntOrNull(DesignSystemAttributes.InputStyleables.HzNavigationRow_badgeType),
                )
                // The hasValue check keeps the rating hidden when the attribute is absent, instead
                // of showing a rating of 0.
                if (hasValue(DesignSystemAttributes.InputStyleables.HzNavigationRow_rating)) {
                    setRating(getFloat(DesignSystemAttributes.InputStyleables.HzNavigationRow_rating, 0.0f))
                }
                // 0 is passed when the startIcon attribute is not set.
                setStartIcon(getResourceId(DesignSystemAttributes.InputStyleables.HzNavigationRow_startIcon, 0))
                // A missing endIcon attribute gives 0, which setEndIcon replaces with the default
                // arrow.
                setEndIcon(
                    drawableRes = getResourceId(DesignSystemAttributes.InputStyleables.HzNavigationRow_endIcon, 0),
                    tintRes = getColorOrNull(DesignSystemAttributes.InputStyleables.HzNavigationRow_endIconTint),
                )
                setBackgroundResource(ColorIds.color.backgroundDefault)
            } finally {
                recycle()
            }
        }
    }

    // The attribute value is the index of the badge type in HzFeedbackBadgeType.
    private fun setBadge(badgeText: CharSequence?, badgeType: Int?) =
        try {
            // The int is used as an ordinal, so 1 picks values()[1]; an index outside the enum's
            // range, negative ones included, throws, is logged, and leaves the badge unchanged.
            setBadge(badgeText, badgeType?.let { HzFeedbackBadgeType.values()[it] })
        } catch (e: ArrayIndexOutOfBoundsException) {
            AdLogger.Forest.d("HzNavigationRow", "Specified badgeType $badgeType is not supported. Value must be defined in attrs with order corresponding to HzFeedbackBadgeType")
        }

    /**
     * Shows the badge and hides the rating; badge and rating are never shown together.
     */
    fun setBadge(
        text: CharSequence?,
        badgeType: HzFeedbackBadgeType? = null,
    ) {
        // Empty text or a null type only hides the badge and leaves the rating as it was.
        if (text == null || text.isEmpty() || badgeType == null) {
            binding.badge.visibility = View.GONE
        } else {
            binding.badge.apply {
                applyHzBadgeStyle(badgeType)
                setText(text)
                visibility = View.VISIBLE
            }
            // setRating(null) only hides the rating bar, so this call does not recurse back into
            // setBadge.
            setRating(null)
        }
    }

    fun setEndIcon(
        @DrawableRes drawableRes: Int,
        @ColorInt tintRes: Int? = null,
    ) {
        binding.endIcon.apply {
            // 0 means no icon was given and maps to the default arrow.
            setImageResource(if (drawableRes == 0) defaultEndIconRes else drawableRes)
            // With a null tint the previously applied tint list stays on the icon.
            tintRes?.let {
                ImageTints.setImageTintList(this, ColorStateList.valueOf(tintRes))
            }
        }
    }

    fun setEndIconClickListener(listener: View.OnClickListener) {
        binding.endIcon.setOnClickListener(listener)
    }

    /**
     * Shows the rating and hides the badge; badge and rating are never shown together.
     */
    fun setRating(rating: Float?) {
        if (rating == null) {
            binding.ratingBar.visibility = View.GONE
        } else {
            binding.ratingBar.apply {
                setImmutableRating(rating)
                visibility = View.VISIBLE
            }
            // setBadge(null) takes the hiding branch, which ends the mutual calls between the two
            // setters.
            setBadge(null)
        }
    }

    fun setStartIcon(@DrawableRes drawableRes: Int = 0) =
        binding.startIcon.setImageOrGone(drawableRes)

    fun setText(
        title: CharSequence?,
        description: CharSequence? = null,
    ) {
        binding.title.setText(title)
        binding.description.textOrGone(description)
    }

    /**
     * Badge is set before rating, so a state holding both, such as badgeText "New" with a type and
     * rating 4f, ends with the rating visible and the badge hidden. The end icon's tint is not
     * reset here.
     */
    fun show(viewState: ViewState) = viewState.run {
        isVisible = visible
        setText(title, description)
        setBadge(badgeText, badgeType)
        setRating(rating)
        setStartIcon(startIconRes)
        setEndIcon(endIconRes)
    }

    /**
     * Full description of the row for show; the defaults give a hidden-extras row with no start
     * icon and the default arrow at the end.
     */
    data class ViewState(
        val visible: Boolean,
        val title: String? = null,
        val description: String? = null,
        val badgeText: String? = null,
        val badgeType: HzFeedbackBadgeType? = null,
        val rating: Float? = null,
        @DrawableRes val startIconRes: Int = 0,
        @DrawableRes val endIconRes: Int = defaultEndIconRes,
    )

    companion object {
        /**
         * Used both when endIcon is 0 and as ViewState's default end icon.
         */
        @DrawableRes
        private val defaultEndIconRes = ColorIds.drawable.arrow_right_small
    }
}
