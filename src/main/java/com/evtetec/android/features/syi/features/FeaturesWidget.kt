/*
 * Text widget for the selected features that wraps a base text widget view state. show only
 * unwraps that state and passes it with the listener to showBase, so all rendering follows the
 * base class. Its Tag holds the fee dialog config and the optional user profile that
 * FeaturesUiMapper places in the base state.
 */
package com.evtetec.android.features.syi.features

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.evtetec.android.features.syi.BaseTextWidget
import nl.brisabex.android.fragment.dialog.FeatureFeeDialogConfig

/**
 * Text widget showing the selected listing features, based on a base text widget view state.
 */
class FeaturesWidget : BaseTextWidget<FeaturesWidget.ViewState> {

    @JvmOverloads
    constructor(context: Context,
                attrs: AttributeSet? = null,
                defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * This four-argument form forwards an explicit style resource to the base class.
     */
    constructor(context: Context,
                attrs: AttributeSet?,
                @AttrRes defStyleAttr: Int,
                @StyleRes defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)



    /**
     * Placed by the mapper in the base view state's tag slot.
     */
    data class Tag(val dialogConfig: FeatureFeeDialogConfig, val userProfile: String?)



    // -------------------------
    // / View state
    // -------------------------

    data class ViewState(val baseViewState: BaseTextWidget.ViewState)


    // -------------------------
    // / Methods
    // -------------------------

    override fun show(viewState: ViewState, listener: Listener?) {
        // Only the wrapped base state is used; the wrapper adds nothing else.
        showBase(viewState.baseViewState, listener)
    }
}
