/*
 * Renders a category row by inflating a fixed layout into this FrameLayout and then copying an
 * immutable ViewState onto its child views through show. Each call to show sets every child view
 * the widget holds, so callers pass a complete state each time rather than a change. Each divider
 * follows the section below it, and the feedback block needs both a title and a description. Taps
 * on the whole widget go to the Listener from the latest show call.
 */
package nl.brisabex.android.features.syi.category

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.evtetec.core.designsystem.view.FeedbackNotificationView
import nl.brisabex.android.features.syi.util.textOrGone
import nl.brisabex.android.features.syi.util.toColorFromResources
import nl.brisabex.android.features.syi.util.toVisibility
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById

class CategoryWidget : FrameLayout {

    /**
     * These delegates look up child views by id, so they depend on the layout inflated in init
     * containing each of these ids.
     */
    private val hintView: View by FindById.id(R.id.hint)
    private val paidCategoryHintView: View by FindById.id(R.id.paidCategoryHint)
    private val categoryView: TextView by FindById.id(R.id.category)
    private val errorView: TextView by FindById.id(R.id.error)
    private val warningsDivider: View by FindById.id(R.id.warningsDivider)
    private val warningsView: TextView by FindById.id(R.id.warnings)
    private val freemiumMessageDivider: View by FindById.id(R.id.freemiumMessageDivider)
    private val freemiumMessageView: TextView by FindById.id(R.id.freemiumMessage)
    private val feedbackNotificationViewDivider: View by FindById.id(R.id.feedbackNotificationViewDivider)
    private val feedbackNotificationView: FeedbackNotificationView by FindById.id(R.id.feedbackNotificationView)

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * In both constructors init runs after the super call, so the layout is inflated before show
     * can touch any child view.
     */
    init {
        inflate(context, R.layout.category_widget, this)
    }

    fun show(viewState: ViewState, listener: Listener?) {
        visibility = viewState.isVisible.toVisibility()
        hintView.visibility = viewState.hintVisible.toVisibility()
        paidCategoryHintView.visibility = viewState.paidCategoryHintVisible.toVisibility()
        categoryView.text = viewState.categoryText
        // categoryTextColor is not applied as a raw value; it first goes through
        // toColorFromResources with this widget's context.
        categoryView.setTextColor(viewState.categoryTextColor.toColorFromResources(context))
        errorView.textOrGone(viewState.errorText)
        // orEmpty makes null and an empty string behave alike, so warningsText = "" hides the
        // divider, while textOrGone handles the text view itself.
        warningsDivider.visibility = viewState.warningsText.orEmpty().isNotEmpty().toVisibility()
        warningsView.textOrGone(viewState.warningsText)
        freemiumMessageDivider.visibility = viewState.freemiumMessageText.orEmpty().isNotEmpty().toVisibility()
        freemiumMessageView.textOrGone(viewState.freemiumMessageText)
        // Both fields must be non-null. For example, a title with a null description hides both
        // the divider and the notification, yet the setters below still receive the current
        // values.
        val feedbackVisibility =
            (viewState.feedbackWarningDescription != null && viewState.feedbackWarningTitle != null).toVisibility()
        feedbackNotificationViewDivider.visibility = feedbackVisibility
        feedbackNotificationView.visibility = feedbackVisibility
        feedbackNotificationView.setTitle(viewState.feedbackWarningTitle)
        feedbackNotificationView.setDescription(viewState.feedbackWarningDescription)
        // Each show replaces the previous click listener. With a null listener the widget still
        // takes taps, but nothing happens.
        setOnClickListener { listener?.onCategoryClicked() }
    }

    interface Listener {
        fun onCategoryClicked()
    }

    data class ViewState(
        val isVisible: Boolean,
        val hintVisible: Boolean,
        val paidCategoryHintVisible: Boolean,
        val categoryText: String,
        val categoryTextColor: Int,
        val errorText: String?,
        val warningsText: String?,
        val freemiumMessageText: String?,
        val feedbackWarningDescription: CharSequence?,
        val feedbackWarningTitle: String?,
    )
}
