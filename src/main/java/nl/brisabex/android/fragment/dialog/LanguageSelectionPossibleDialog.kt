/*
 * Offers a choice between two display languages as the dialog's two buttons and, when one is
 * picked, switches the app's locale and returns to the home screen. onCreateDialog reads three
 * string arrays that line up by index: index 0 feeds the positive button and index 1 the negative
 * one. Each click calls changeToLocale and then logs an analytics event with the matching flag
 * entry. changeToLocale saves the choice, localizes the app context and resets locale-dependent
 * state. The companion show() adds the fragment under a fixed tag.
 */
package nl.brisabex.android.fragment.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.evtetec.android.base.utils.LocaleHelper
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import com.evtetec.android.tracking.analytics.GAEventCategory

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.MpSettings
import nl.brisabex.android.features.feeds.FeedCache
import nl.brisabex.android.features.homepage.SpringboardActivity
import com.evtetec.android.core.utils.formatter.DateFormatter
import nl.brisabex.android.utils.MpCrashAnalytics
import nl.brisabex.android.utils.MpViewUtils
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class LanguageSelectionPossibleDialog : DialogFragment() {

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The layout is inflated with a null parent because the builder's setView attaches it to
        // the dialog.
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        @SuppressLint("InflateParams")
        val contentView = inflater.inflate(R.layout.language_selection_dialog, null)

        val builder = MpAlertDialog.Builder(requireActivity())

        // Each array needs at least two entries, aligned by index; a shorter array makes the [1]
        // lookups below throw.
        val displayLanguageCountryList = resources.getStringArray(R.array.displayLanguageCountryFlag)
        val displayLanguageCode = resources.getStringArray(R.array.displayLanguageCode)
        val labels = resources.getStringArray(R.array.displayLanguage)

        // A label is an optional flag emoji plus a space, then the text; an empty flag entry drops
        // both, so an empty flag with label X gives just X.
        val negative = (if (displayLanguageCountryList[1].isEmpty()) "" else MpViewUtils.countryToEmoji(displayLanguageCountryList[1]) + " ") + labels[1]
        val positive = (if (displayLanguageCountryList[0].isEmpty()) "" else MpViewUtils.countryToEmoji(displayLanguageCountryList[0]) + " ") + labels[0]

        builder.setTitle(R.string.pickLanguageDualLanguage)
                .setView(contentView)
                .setCancelable(true)
                .setNegativeButton(negative) { _, _ ->
                    changeToLocale(displayLanguageCode[1], requireActivity())
                    MpAnalyticsTracker.trackEvent(GAEventCategory.INFO, "LanguageChange", displayLanguageCountryList[1])
                }
                .setPositiveButton(positive) { _, _ ->
                    changeToLocale(displayLanguageCode[0], requireActivity())
                    MpAnalyticsTracker.trackEvent(GAEventCategory.INFO, "LanguageChange", displayLanguageCountryList[0])
                }
        return builder.create()
    }

    /**
     * An empty code does nothing at all: nothing is saved, no restart, no resets.
     */
    fun changeToLocale(languageCode: String, activity: FragmentActivity) {
        if (languageCode.isNotEmpty()) {
            // Inside apply, the code is saved first, then the locale is set on the fragment's
            // context, and the application's stored context is replaced by the one setLocale
            // returns for the new code.
            LocaleHelper(requireContext()).apply {
                MpSettings.setSelectedLanguage(languageCode)
                setLocale(requireContext(), languageCode)
                MpApplication.setAppContext(setLocale(MpApplication.getAppContext(), languageCode))
            }
            // With CLEAR_TOP, if SpringboardActivity is already in the task, every activity above
            // it is finished, so screens built in the old language are removed.
            activity.startActivity(Intent(activity, SpringboardActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            MpApplication.getInstance().resetAppConfig()

            // Reload the categories for the newly selected language.
            MpApplication.loadCategories()

            // These resets run after the new language is saved, so state rebuilt from settings
            // afterwards uses the new code.
            DateFormatter.reset()
            FeedCache.reset()
            MpCrashAnalytics.updateLanguageChoice()
        }
    }

    companion object {
        /**
         * Tag under which show() adds this dialog to the activity's fragment manager.
         */
        const val LANGUAGE_SELECTION_DIALOG_TAG = "language_selection_dialog_tag"

        @JvmStatic
        fun show(activity: FragmentActivity) {
            val fragment = LanguageSelectionPossibleDialog()
            fragment.isCancelable = true
            fragment.show(activity.supportFragmentManager, LANGUAGE_SELECTION_DIALOG_TAG)
        }
    }
}
