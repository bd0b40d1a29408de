/*
 * Shows the fixed empty-state message for favourite sellers by inflating the shared no-data layout
 * into this widget once. show() sets the title, hides the action button and toggles the widget
 * from ViewState.
 */
package com.evtetec.android.feature.mympvertical.favoritesellers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import unnamed.AppResourceIds
import unnamed.FavouriteSellersNoDataBinding

internal class FavouriteSellersEmptyWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = FavouriteSellersNoDataBinding.inflate(LayoutInflater.from(context), this)

    fun show(viewState: ViewState) = with(binding) {
        noDataTitle.text = context.getString(AppResourceIds.string.myMpFavoriteSellersEmptyStateTitle)
        noDataActionButton.visibility = View.GONE
        // This isVisible is the widget's own, because the binding is not a View. False hides it as
        // GONE, so it takes no layout space.
        isVisible = viewState.visible
    }

    data class ViewState(
        val visible: Boolean,
    )
}
