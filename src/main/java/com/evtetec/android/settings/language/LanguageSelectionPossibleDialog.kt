/*
 * Shows a two-choice language picker and, when a button is tapped, switches the app to the chosen
 * language. onCreateDialog reads three parallel string arrays of flags, codes and names. It builds
 * the negative button from index 1 and the positive button from index 0. Each button passes its
 * code to changeToLocale and then logs an analytics event. changeToLocale saves the choice,
 * applies the locale to the dialog context and the application context, starts the home page, and
 * then resets app-wide caches and formatters.
 */
package com.evtetec.android.settings.language

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.base.settings.HzLanguageSettings
import com.evtetec.android.base.utils.LocaleHelper
import com.evtetec.android.core.navigation.NavigationActions
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import com.evtetec.android.core.utils.formatter.DateFormatter
import com.evtetec.android.settings.R
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.MpApplication
import nl.brisabex.android.features.feeds.FeedCache
import nl.brisabex.android.utils.MpCrashAnalytics
import nl.brisabex.android.utils.MpViewUtils
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import org.koin.android.ext.android.inject

class LanguageSelectionPossibleDialog : DialogFragment() {
    /**
     * Injected settings object that saves the chosen language; changeToLocale builds a separate
     * HzLanguageSettings instance only to pass to LocaleHelper.
     */
    private val languageSettings by inject<HzLanguageSettings>()

    companion object {
        private const val LANGUAGE_SELECTION_DIALOG_TAG = "language_selection_dialog_tag"

        @JvmStatic
        fun show(activity: FragmentActivity) {
            val languageSelectionPossibleDialog = LanguageSelectionPossibleDialog()
            // A back press or outside tap closes the dialog without changing the language, because
            // no button callback runs in that case.
            languageSelectionPossibleDialog.isCancelable = true
            languageSelectionPossibleDialog.show(activity.supportFragmentManager, LANGUAGE_SELECTION_DIALOG_TAG)
        }
    }

    private fun changeToLocale(languageCode: String, activity: FragmentActivity) {
        // An empty code does nothing here: no setting is saved, no navigation happens and nothing
        // is reset.
        if (languageCode.isNotEmpty()) {
            val context = requireContext()
            val localeHelper = LocaleHelper(context, HzLanguageSettings(requireContext()))
            languageSettings.setSelectedLanguage(languageCode)
            localeHelper.setLocale(requireContext(), languageCode)
            // The application-wide context is replaced by the one LocaleHelper returns, so code
            // that reads MpApplication.getAppContext() gets the new locale, not only this dialog's
            // context.
            MpApplication.setAppContext(localeHelper.setLocale(MpApplication.getAppContext(), languageCode))

            val homePageIntent = NavigationActions.openHomePage()
            // CLEAR_TOP removes activities above an existing home page in the task, so screens
            // opened before the switch are dropped from the back stack.
            homePageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(homePageIntent)

            // These resets run only after the new language is saved and the home page has been
            // started; they clear app config, categories, date formatting and the feed cache.
            val mpApplication = MpApplication.getInstance()
            mpApplication.resetAppConfig()
            MpApplication.loadCategories()
            DateFormatter.reset()
            FeedCache.reset()
            MpCrashAnalytics.updateLanguageChoice()
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.language_selection_dialog, null)
        val alertDialogBuilder = MpAlertDialog.Builder(requireActivity())
        val languageFlags = resources.getStringArray(R.array.displayLanguageCountryFlag)
        val languageCodes = resources.getStringArray(R.array.displayLanguageCode)
        val languageNames = resources.getStringArray(R.array.displayLanguage)
        // The label is the flag emoji, a space and the name, or just the name when the flag entry
        // is empty.
        val dutchFlag = if (TextUtils.isEmpty(languageFlags[1])) "" else MpViewUtils.countryToEmoji(languageFlags[1]) + " "
        val flagNegativeText = dutchFlag + languageNames[1]
        val englishFlag = if (TextUtils.isEmpty(languageFlags[0])) "" else MpViewUtils.countryToEmoji(languageFlags[0]) + " "
        val flagPositiveText = englishFlag + languageNames[0]
        alertDialogBuilder.setTitle(R.string.pickLanguageDualLanguage)
                .setView(dialogView)
                .setCancelable(true)
                .setNegativeButton(flagNegativeText) { di, i ->
                    val dutchLanguageCode = languageCodes[1]
                    changeToLocale(dutchLanguageCode, requireActivity())
                    // The event label is the flag entry, not the language code, and the event is
                    // sent even when changeToLocale skipped an empty code.
                    MpAnalyticsTracker.trackEvent(GAEventCategory.INFO, "LanguageChange", languageFlags[1])
                }
                .setPositiveButton(flagPositiveText) { di, i ->
                    val englishLanguageCode = languageCodes[0]
                    changeToLocale(englishLanguageCode, requireActivity())
                    MpAnalyticsTracker.trackEvent(GAEventCategory.INFO, "LanguageChange", languageFlags[0])
                }

        return alertDialogBuilder.create()
    }
}
