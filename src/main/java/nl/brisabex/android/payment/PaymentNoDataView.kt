/*
 * Renders a placeholder for payment screens without data: an optional icon, title, subtitle,
 * animated loading dots and up to two buttons. The view inflates its own layout when constructed
 * and is then driven only through update. update takes an immutable State and sets each child's
 * content and visibility from it, so callers build a new State, for example with copy, instead of
 * touching the children.
 */
package nl.brisabex.android.payment

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible

import nl.brisabex.android.utils.FindById
import nl.brisabex.android.uielements.LoadingDotsView
import com.evtetec.android.core.utils.setImageResourceCompat

import nl.brisabex.android.R

@StabilityInferred(parameters = 0)
class PaymentNoDataView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconImageView: ImageView by FindById.id(R.id.paymentNoDataIconImageView)
    private val titleTextView: TextView by FindById.id(R.id.paymentNoDataTitleTextView)
    private val subtitleTextView: TextView by FindById.id(R.id.paymentNoDataSubtitleTextView)
    private val loadingDotsView: LoadingDotsView by FindById.id(R.id.paymentNoDataLoadingDotsView)
    private val primaryButtonLayout: View by FindById.id(R.id.paymentNoDataPrimaryButtonLayout)
    private val primaryButtonTextView: TextView by FindById.id(R.id.paymentNoDataPrimaryButtonTextView)
    private val secondaryButtonTextView: TextView by FindById.id(R.id.paymentNoDataSecondaryButtonTextView)

    /**
     * Inflates the layout into this LinearLayout itself, then stacks the children vertically and
     * centred on the default background colour.
     */
    init {
        inflate(context, R.layout.view_payment_no_data, this)
        setBackgroundResource(R.color.backgroundDefault)
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    /**
     * Every child is rewritten on each call, so a State field left at its default clears what an
     * earlier call set; for example, title = null hides a title shown by the previous state.
     */
    fun update(state: State) {
        visibility = if (state.show) VISIBLE else GONE

        if (!state.show) {
            loadingDotsView.stopAndHide()
        }

        iconImageView.setImageResourceCompat(state.iconRes)
        // A resource id of 0 is the no-icon marker and hides the image.
        iconImageView.visibility = if (state.iconRes != 0) VISIBLE else GONE

        titleTextView.setText(state.title)
        titleTextView.visibility = if (state.title != null) VISIBLE else GONE

        subtitleTextView.setText(state.subtitle)
        subtitleTextView.visibility = if (state.subtitle != null) VISIBLE else GONE

        if (state.showLoadingIndicator) {
            loadingDotsView.startAnimationAndShow()
        } else {
            loadingDotsView.stopAndHide()
        }

        primaryButtonTextView.setText(state.primaryButtonText)
        // Puts the icon at the start edge of the button text; 0 leaves that side without a
        // drawable.
        primaryButtonTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(state.primaryButtonIconRes, 0, 0, 0)
        // The whole button layout follows primaryButtonText, so an icon without text never shows
        // the button.
        primaryButtonLayout.isVisible = state.primaryButtonText != null
        // Each call replaces the listener, so only the latest state's callback fires, and a null
        // callback makes the click do nothing.
        primaryButtonLayout.setOnClickListener { state.onPrimaryButtonClick?.invoke() }

        secondaryButtonTextView.setText(state.secondaryButtonText)
        secondaryButtonTextView.isVisible = state.secondaryButtonText != null
        secondaryButtonTextView.setOnClickListener { state.onSecondaryButtonClick?.invoke() }
    }

    /**
     * The defaults give a visible view with every child hidden, so State() shows only the
     * background.
     */
    @StabilityInferred(parameters = 0)
    data class State(
        val show: Boolean = true,
        val title: String? = null,
        val subtitle: String? = null,
        @DrawableRes val iconRes: Int = 0,
        val primaryButtonText: String? = null,
        @DrawableRes val primaryButtonIconRes: Int = 0,
        val onPrimaryButtonClick: (() -> Unit)? = null,
        val secondaryButtonText: String? = null,
        val onSecondaryButtonClick: (() -> Unit)? = null,
        val showLoadingIndicator: Boolean = false,
    )
}
