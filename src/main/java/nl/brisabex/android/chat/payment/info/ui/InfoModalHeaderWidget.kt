/*
 * Shows the header of an info modal, which has an optional image, title, description and settings
 * text, all filled from one ViewState by show. It also reports where the title starts, moved up by
 * a spacing dimension, so a caller can position other content against it.
 */
package nl.brisabex.android.chat.payment.info.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.evtetec.core.designsystem.utils.setImageOrGone

import nl.brisabex.android.R
import nl.brisabex.android.databinding.InfoModalHeaderWidgetBinding
import nl.brisabex.android.uielements.textOrGone

class InfoModalHeaderWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = InfoModalHeaderWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This is the title's top edge relative to this layout, minus spacingS. For example, a top of
     * 120 px and a spacingS of 16.0 px gives 104. Before layout, top is 0, so the value is only
     * useful once the view has been laid out.
     */
    val titleTopPosition: Int
        get() = binding.titleTextView.top - resources.getDimension(R.dimen.spacingS).toInt()

    fun show(viewState: ViewState): Unit = with(binding) {
        headerImage.setImageOrGone(viewState.headerImageResId)
        titleTextView.textOrGone(viewState.titleText)
        descriptionTextView.textOrGone(viewState.descriptionText)
        settingsDescriptionContent.textOrGone(viewState.settingsDescriptionContent)
    }

    data class ViewState(
        val headerImageResId: Int? = null,
        val titleText: String? = null,
        val descriptionText: String? = null,
        val settingsDescriptionContent: String? = null,
    )
}
