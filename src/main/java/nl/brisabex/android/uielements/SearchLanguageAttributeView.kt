/*
 * Supplies the search-languages row of the refine filters: a localized title, the current language
 * selection as its value, and a click that opens the language selection dialog for it. Instances
 * come only from createFor.
 */
package nl.brisabex.android.uielements

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.JvmStatic
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.fragment.dialog.LanguageSelectionDialogFragment

class SearchLanguageAttributeView private constructor(private val searchParams: SearchParams) : RefineAttributeView() {

    override fun getClickListener(activity: FragmentActivity, target: Fragment): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View) {
                LanguageSelectionDialogFragment.newInstance(searchParams.languageSelection).let {
                    // Request code 0 with the target fragment lets the dialog report back to it.
                    // The tag names the dialog in the activity's fragment manager.
                    it.setTargetFragment(target, 0)
                    it.show(activity.supportFragmentManager, "languageSelectionDialog")
                }
            }
        }
    }

    override fun getDisplayTitle(): String {
        return MpApplication.getAppContext().getString(R.string.searchLanguagesFilter)
    }

    override fun getDisplayValue(): String {
        return searchParams.getLanguageSelection().displayString()
    }

    companion object {
        @JvmStatic
        fun createFor(searchParams: SearchParams): SearchLanguageAttributeView {
            val attributeView = SearchLanguageAttributeView(searchParams)
            return attributeView
        }
    }
}
