/*
 * Shows a login prompt panel that inflates its layout into itself and fills that layout on each
 * show call.
 */
package nl.brisabex.android.features.placing.mymp.favoritesellers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

class FavouriteSellersLoginWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    data class ViewState(
        val visible: Boolean
    )

    private val binding =
        FavouriteSellersLoginBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each call rewrites the title and button text, hides the subtitle and replaces the click
     * listener, so a repeated call only swaps the callback and visibility.
     */
    fun show(viewState: ViewState, onButtonClick: () -> Unit) {
        binding.run {
            noDataTitle.text = context.getString(R.string.myMpLoginToSeeFavoriteSellers)
            noDataSubtitle.visibility = View.GONE
            noDataActionButton.textAndShow(context.getString(R.string.login))
            noDataActionButton.setOnClickListener { onButtonClick.invoke() }
            // Inside binding.run this visibility is the widget's own, so the whole panel is shown
            // or hidden.
            visibility = if (viewState.visible) View.VISIBLE else View.GONE
        }
    }
}
