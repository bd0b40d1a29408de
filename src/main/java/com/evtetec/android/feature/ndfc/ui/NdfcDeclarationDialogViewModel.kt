/*
 * Keeps the sheet's display state as a UiModel in LiveData and turns each ViewAction into a state
 * change, a settings write, a dismiss event or a browser launch. Toggling rebuilds the whole model
 * with the opposite expansion. Both seller choices go through declare, which clears the
 * declaration-required toggle in HzSettings and then posts a Completed event carrying the chosen
 * message. Close posts Dismiss instead, and nothing is written.
 */
package com.evtetec.android.feature.ndfc.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evtetec.android.base.settings.HzSettings
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import nl.brisabex.android.R
import unnamed.NdfcInterceptCheckController

/**
 * The seller declaration sheet: the seller says whether they sell as a private person or as a business. The
 * explanation folds out; a choice is kept, so the sell entry asks no more, and is reported as done.
 */
class NdfcDeclarationDialogViewModel(
    private val trackingCategory: String,
    private val context: Context,
    private val hzSettings: HzSettings,
) : ViewModel() {

    /**
     * Each state is a fresh instance. Between the two states only isExpanded and the arrow
     * drawable differ, while the image and both paragraphs are reloaded each time.
     */
    data class UiModel(
        val modalImgSrc: Drawable?,
        val expandViewArrowSrc: Drawable?,
        val isExpanded: Boolean,
        val firstParagraph: CharSequence,
        val secondParagraph: CharSequence,
    )

    sealed class ViewAction {
        object ViewShown : ViewAction()
        object ExpandDescription : ViewAction()
        object Close : ViewAction()
        object PrivateSeller : ViewAction()
        object BusinessSeller : ViewAction()
        object ReadMore : ViewAction()
    }

    /**
     * In the code shown, Completed is only posted by declare, always with isSuccessful true.
     */
    sealed class DismissAction {
        data class Completed(val isSuccessful: Boolean, val messageToShow: String) : DismissAction()
        object Dismiss : DismissAction()
    }

    /**
     * The sheet opens collapsed.
     */
    private val _uiModel = MutableLiveData(uiModel(isExpanded = false))
    val uiModel: LiveData<UiModel> = _uiModel
    val dismissAction = SingleLiveEvent<DismissAction>()

    fun performViewAction(action: ViewAction) {
        when (action) {
            // Showing the sheet changes no state here.
            ViewAction.ViewShown -> Unit
            // A null value counts as collapsed, so the first toggle always gives true. For
            // example, expanded true gives false on the next toggle, and false gives true.
            ViewAction.ExpandDescription -> _uiModel.value = uiModel(isExpanded = _uiModel.value?.isExpanded != true)
            ViewAction.Close -> dismissAction.value = DismissAction.Dismiss
            ViewAction.PrivateSeller -> declare(R.string.ndfcDeclarationPrivateDone)
            ViewAction.BusinessSeller -> declare(R.string.ndfcDeclarationBusinessDone)
            // FLAG_ACTIVITY_NEW_TASK lets the browser start even when this context is not an
            // Activity. The URL comes from a string resource.
            ViewAction.ReadMore -> context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.ndfcDeclarationReadMoreUrl)))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }
    }

    /** The declaration is kept, so it is asked no more ([trackingCategory] names where it was asked). */
    private fun declare(message: Int) {
        // The toggle is written before the event is posted, so it is already false by the time an
        // observer reacts to Completed.
        hzSettings.setToggleForKey(NdfcInterceptCheckController.NDFC_DECLARATION_REQUIRED_KEY, false)
        dismissAction.value = DismissAction.Completed(true, context.getString(message))
    }

    /**
     * The arrow points up when expanded and down when collapsed.
     */
    private fun uiModel(isExpanded: Boolean) = UiModel(
        modalImgSrc = ContextCompat.getDrawable(context, R.drawable.bp_explanation_seller),
        expandViewArrowSrc = ContextCompat.getDrawable(
            context,
            if (isExpanded) R.drawable.arrow_up_small else R.drawable.arrow_down,
        ),
        isExpanded = isExpanded,
        firstParagraph = context.getString(R.string.ndfcDeclarationFirstParagraph),
        secondParagraph = context.getString(R.string.ndfcDeclarationSecondParagraph),
    )
}
