/*
 * Builds a multi-choice list from LanguageSelection's codes and names, paired by index. The first
 * checks come from saved state, else from the codes passed in arguments, else from a new
 * LanguageSelection. Checkbox taps write into one array, which is kept for saving on rotation and
 * read when OK maps checked indexes back to codes.
 */
package nl.brisabex.android.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.LanguageSelection

/**
 * Lets the user pick the languages that search results are written in. The choice goes to the
 * target fragment, or else to the activity, when it is a [LanguageSelectionDialogListener].
 */
class LanguageSelectionDialogFragment : DialogFragment() {

    interface LanguageSelectionDialogListener {
        fun languagesSelected(languageSelection: LanguageSelection)
    }

    /**
     * The same array the dialog changes, held here so onSaveInstanceState can save it.
     */
    private var checkedItems: BooleanArray? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val codes = LanguageSelection.languageCodes
        val names = LanguageSelection.languageNames
        // Codes and names are paired by index only up to the shorter array: with 5 codes and 4
        // names, 4 items are shown.
        val count = minOf(codes.size, names.size)
        @Suppress("UNCHECKED_CAST")
        val selectedCodes = (arguments?.getSerializable(SELECTED_CODES) as? ArrayList<String>)
            ?: LanguageSelection().selectedCodes.orEmpty()
        // Saved checks win over arguments after a rotation. Otherwise, for example, codes [nl, en,
        // fr] with [en] selected give [false, true, false].
        val checked = savedInstanceState?.getBooleanArray(CHECKED_ITEMS)
            ?: BooleanArray(count) { codes[it] in selectedCodes }
        checkedItems = checked

        return MpAlertDialog.Builder(requireActivity())
            .setTitle(R.string.searchLanguagesFilter)
            .setMultiChoiceItems(names.copyOf(count), checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(R.string.ok) { _, _ ->
                val selection = LanguageSelection((0 until count).filter { checked[it] }.map { codes[it] })
                // The target fragment is preferred over the activity. If neither implements the
                // listener, the selection is dropped.
                @Suppress("DEPRECATION")
                val listener = (targetFragment ?: activity) as? LanguageSelectionDialogListener
                listener?.languagesSelected(selection)
            }
            .setNegativeButton(R.string.loginOptionsCancel, null)
            .create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        checkedItems?.let { outState.putBooleanArray(CHECKED_ITEMS, it) }
    }

    companion object {
        private const val SELECTED_CODES = "selectedCodes"
        private const val CHECKED_ITEMS = "checkedItems"

        @JvmStatic
        @JvmOverloads
        fun newInstance(languageSelection: LanguageSelection? = null): LanguageSelectionDialogFragment =
            LanguageSelectionDialogFragment().apply {
                arguments = Bundle().apply {
                    // With no selection or no codes the argument is left out, and onCreateDialog
                    // falls back to a new LanguageSelection.
                    languageSelection?.selectedCodes?.let { putSerializable(SELECTED_CODES, ArrayList(it)) }
                }
            }
    }
}
