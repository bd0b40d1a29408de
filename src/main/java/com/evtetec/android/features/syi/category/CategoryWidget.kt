/*
 * Renders the category row of a form from a single ViewState, together with its optional hint,
 * error, warning, freemium-message and feedback-notification sections. The layout is inflated once
 * at construction, and each child view is then looked up by id. Callers push a complete ViewState
 * through show(), which sets the visibility and content of every section on each call. Clicks
 * anywhere on the widget go to the Listener passed with the most recent show() call.
 */
package com.evtetec.android.features.syi.category

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import nl.brisabex.android.utils.FindById
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.util.textOrGone
import com.evtetec.android.features.syi.util.toColorFromResources
import com.evtetec.android.features.syi.util.toVisibility
import com.evtetec.core.designsystem.utils.MpTextUtils
import com.evtetec.android.core.designsystem.utils.TextViewWithSizedDrawable
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView

class CategoryWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Immutable snapshot of everything the widget displays. A null text field hides its section,
     * and categoryTextColor is passed to toColorFromResources rather than applied as a raw color.
     */
    data class ViewState(
        val isVisible: Boolean,
        val hintVisible: Boolean,
        val isFreemiumAdditionalMessageEnabled: Boolean,
        val paidCategoryHintVisible: Boolean,
        val categoryText: String,
        val categoryTextColor: Int,
        @DrawableRes val categoryIcon: Int?,
        val errorText: String?,
        val warningsText: String?,
        val freemiumMessageText: String?,
        val freemiumAdditionalMessageText: String?,
        val feedbackWarningDescription: CharSequence?,
        val feedbackWarningTitle: String?,
    )

    /**
     * Callback that show() wires to the widget's own click handler.
     */
    interface Listener {
        fun onCategoryClicked()
    }

    private val hintView: View by FindById.id(R.id.hint)
    private val paidCategoryHintView: View by FindById.id(R.id.paidCategoryHint)
    private val categoryView: TextViewWithSizedDrawable by FindById.id(R.id.category)
    private val errorView: TextView by FindById.id(R.id.error)
    private val warningsDivider: View by FindById.id(R.id.warningsDivider)
    private val warningsView: TextView by FindById.id(R.id.warnings)
    private val freemiumMessageDivider: View by FindById.id(R.id.freemiumMessageDivider)
    private val freemiumMessageView: TextView by FindById.id(R.id.freemiumMessage)
    private val freemiumAdditionalMessageView: TextView by FindById.id(R.id.freemiumAdditionalMessage)
    private val feedbackNotificationViewDivider: View by FindById.id(R.id.feedbackNotificationViewDivider)
    private val feedbackNotificationView: FeedbackNotificationView by FindById.id(R.id.feedbackNotificationView)

    /**
     * Attaches the category_widget layout as children of this FrameLayout, so the id lookups above
     * can find their views.
     */
    init {
        inflate(context, R.layout.category_widget, this)
    }

    /**
     * The row is visible only when the message is non-blank and shouldDisplay is true. A null
     * message is parsed as an empty string, and LinkMovementMethod makes any link spans produced
     * by the parser clickable.
     */
    private fun showFreemiumAdditionalMessage(textView: TextView, message: String?, shouldDisplay: Boolean) {
        textView.visibility = (!message.isNullOrBlank() && shouldDisplay).toVisibility()
        val spannable = MpTextUtils.getSpannableStringFromStringWithAnnotationTag(message ?: "")
        freemiumAdditionalMessageView.text = spannable
        freemiumAdditionalMessageView.movementMethod = LinkMovementMethod.getInstance()
    }


    /**
     * Every call overwrites all sections, so a view hidden by an earlier state reappears only if
     * the new state asks for it.
     */
    fun show(viewState: ViewState, listener: Listener?) {
        visibility = viewState.isVisible.toVisibility()
        hintView.visibility = viewState.hintVisible.toVisibility()
        paidCategoryHintView.visibility = viewState.paidCategoryHintVisible.toVisibility()
        // A null icon is passed on as 0.
        categoryView.setDrawableStartVectorId(viewState.categoryIcon ?: 0)
        categoryView.text = viewState.categoryText
        categoryView.setTextColor(viewState.categoryTextColor.toColorFromResources(context))

        errorView.textOrGone(viewState.errorText)
        // The divider checks emptiness, not blankness, so a warning of " " still shows it, while
        // null and "" hide it.
        warningsDivider.visibility = (viewState.warningsText ?: "").isNotEmpty().toVisibility()
        warningsView.textOrGone(viewState.warningsText)

        freemiumMessageDivider.visibility = (viewState.freemiumMessageText ?: "").isNotEmpty().toVisibility()
        freemiumMessageView.textOrGone(viewState.freemiumMessageText)

        showFreemiumAdditionalMessage(
            freemiumAdditionalMessageView,
            viewState.freemiumAdditionalMessageText,
            viewState.isFreemiumAdditionalMessageEnabled,
        )

        // The feedback block needs both a title and a description. Title and description are still
        // pushed to the view while it is hidden.
        val feedbackWarningVisibility = (viewState.feedbackWarningDescription != null &&
            viewState.feedbackWarningTitle != null).toVisibility()
        feedbackNotificationViewDivider.visibility = feedbackWarningVisibility
        feedbackNotificationView.visibility = feedbackWarningVisibility
        feedbackNotificationView.setTitle(viewState.feedbackWarningTitle)
        feedbackNotificationView.setDescription(viewState.feedbackWarningDescription)

        // A new click handler replaces the previous one on each call. With a null listener the
        // widget stays clickable, but a click does nothing.
        setOnClickListener { listener?.onCategoryClicked() }
    }
}
