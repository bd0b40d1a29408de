/*
 * Builds a navigation row from a title, an optional description, start and end icons, and either a
 * feedback badge or a rating. Layout attributes are read once at construction and applied through
 * the same setters callers use, while show() applies a whole ViewState at once. The badge and the
 * rating hide each other: a shown badge calls setRating(null), and a non-null rating calls
 * setBadge(null).
 */
package com.evtetec.core.designsystem.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import com.evtetec.android.core.designsystem.R
import com.evtetec.android.core.designsystem.databinding.HzNavigationRowBinding
import com.evtetec.core.designsystem.style.HzFeedbackBadgeType
import com.evtetec.core.designsystem.utils.applyHzBadgeStyle
import com.evtetec.core.designsystem.utils.getColorOrNull
import com.evtetec.core.designsystem.utils.getIntOrNull
import com.evtetec.core.designsystem.utils.setImageOrGone
import com.evtetec.core.designsystem.utils.textOrGone

/**
 * Customizable navigation row.
 */
class HzNavigationRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this view as parent adds the row's children directly to this layout; it must
     * come before init, whose setters read binding.
     */
    private val binding = HzNavigationRowBinding.inflate(LayoutInflater.from(context), this)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.HzNavigationRow).run {
            try {
                setText(
                    getText(R.styleable.HzNavigationRow_title),
                    getText(R.styleable.HzNavigationRow_description)
                )

                setBadge(
                    getText(R.styleable.HzNavigationRow_badgeText),
                    getIntOrNull(R.styleable.HzNavigationRow_badgeType)
                )

                // The check avoids getFloat's default of 0f, which would show a zero rating when
                // no rating attribute is set.
                if (hasValue(R.styleable.HzNavigationRow_rating)) {
                    setRating(getFloat(R.styleable.HzNavigationRow_rating, 0f))
                }

                setStartIcon(getResourceId(R.styleable.HzNavigationRow_startIcon, 0))
                setEndIcon(
                    getResourceId(R.styleable.HzNavigationRow_endIcon, 0),
                    getColorOrNull(R.styleable.HzNavigationRow_endIconTint)
                )

                setBackgroundResource(R.color.backgroundDefault)
            } finally {
                // Runs in finally so the TypedArray is released even if a setter throws.
                recycle()
            }
        }
    }

    /**
     * The badgeType attribute is an index into HzFeedbackBadgeType.values(), so 2 selects the
     * third constant; an out-of-range index is logged and leaves the badge as it was, while a null
     * type hides it.
     */
    private fun setBadge(text: CharSequence?, type: Int?) {
        try {
            setBadge(text, type?.let { HzFeedbackBadgeType.values()[it] })
        } catch (e: ArrayIndexOutOfBoundsException) {
            Log.d(
                "HzNavigationRow",
                "Specified badgeType $type is not supported. Value must be defined in attrs with order corresponding to " +
                        "HzFeedbackBadgeType"
            )
        }
    }

    fun setEndIcon(@DrawableRes drawableRes: Int, @ColorInt tintRes: Int? = null) {
        with(binding.endIcon) {
            // A drawableRes of 0 means none was given, so it falls back to the default icon; this
            // method cannot remove the end icon.
            setImageResource(if (drawableRes == 0) defaultEndIconRes else drawableRes)
            // Tint is a color value, not a resource id; when it is null, any earlier tint stays.
            tintRes?.let { ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(tintRes)) }
        }
    }

    fun setEndIconClickListener(listener: View.OnClickListener) {
        binding.endIcon.setOnClickListener(listener)
    }

    /**
     * Null only hides the rating bar and leaves the badge alone.
     */
    fun setRating(rating: Float?) {
        rating?.let {
            binding.ratingBar.setImmutableRating(it)
            binding.ratingBar.isVisible = true
            setBadge(null)
        } ?: run {
            binding.ratingBar.isVisible = false
        }
    }

    fun setStartIcon(@DrawableRes drawableRes: Int = 0) {
        binding.startIcon.setImageOrGone(drawableRes)
    }

    fun setText(title: CharSequence?, description: CharSequence? = null) {
        binding.title.text = title
        binding.description.textOrGone(description)
    }

    /**
     * Badge is set before rating, so a state with both shows the rating and hides the badge; no
     * tint is passed, so an earlier end-icon tint stays.
     */
    fun show(viewState: ViewState) {
        isVisible = viewState.visible
        setText(viewState.title, viewState.description)
        setBadge(viewState.badgeText, viewState.badgeType)
        setRating(viewState.rating)
        setStartIcon(viewState.startIconRes)
        setEndIcon(viewState.endIconRes)
    }

    fun setBadge(text: CharSequence?, badgeType: HzFeedbackBadgeType? = null) {
        // Both non-empty text and a type are needed to show the badge.
        if (text.isNullOrEmpty() || badgeType == null) {
            binding.badge.isVisible = false
        } else {
            with(binding.badge) {
                applyHzBadgeStyle(badgeType)
                this.text = text

                isVisible = true
                // Cannot loop back, because setRating(null) never calls setBadge.
                setRating(null)
            }
        }
    }

    data class ViewState(
        val visible: Boolean,
        val title: String? = null,
        val description: String? = null,
        val badgeText: String? = null,
        val badgeType: HzFeedbackBadgeType? = null,
        val rating: Float? = null,
        @DrawableRes val startIconRes: Int = 0,
        @DrawableRes val endIconRes: Int = defaultEndIconRes
    )

    companion object {
        private val defaultEndIconRes = R.drawable.arrow_right_small
    }
}
