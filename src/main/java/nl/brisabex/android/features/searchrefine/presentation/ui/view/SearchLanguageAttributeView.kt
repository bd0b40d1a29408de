/*
 * Shows the search-language refinement as a title and value, and opens a language-selection dialog
 * when clicked. The title comes from a string resource. The value and the dialog's starting
 * selection are both built from the held SearchParams, whose languageSelection feeds a fresh
 * LanguageSelection each time.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.view

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.LanguageSelection
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.features.searchrefine.SearchRefineSource
import nl.brisabex.android.fragment.dialog.LanguageSelectionDialogFragment

/**
 * Private constructor; instances come only from createFor.
 */
class SearchLanguageAttributeView private constructor(private val searchParams: SearchParams) : RefineAttributeView() {

    companion object {
        @JvmStatic fun createFor(
            searchParams: SearchParams
        ) = SearchLanguageAttributeView(searchParams)
    }

    override fun getDisplayTitle() = MpApplication.getAppContext().getString(R.string.searchLanguagesFilter)
    /**
     * This is evaluated on every call, so it shows whatever languageSelection the params hold at
     * that moment.
     */
    override fun getDisplayValue() = LanguageSelection(searchParams.languageSelection).displayString()

    /**
     * Each click opens a new dialog seeded with the current language selection.
     */
    override fun getClickListener(
        activity: FragmentActivity,
        target: Fragment,
        searchRefineSource: SearchRefineSource,
        listener: RefineAttributeClickListener?,
    ): View.OnClickListener {
        return View.OnClickListener {
            // The selection is read when the click happens, not when the listener is created. The
            // dialog is shown under the tag "languageSelectionDialog".
            LanguageSelectionDialogFragment.newInstance(LanguageSelection(searchParams.languageSelection)).apply {
                // Makes target the dialog's target fragment, with request code 0.
                setTargetFragment(target, 0)
            }.show(activity.supportFragmentManager,"languageSelectionDialog")
        }
    }


}
