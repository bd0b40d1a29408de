package com.evtetec.android.feature.settings.language

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.core.base.settings.HzLanguageSettings
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.ui.dialog.AlertDialogs
import com.evtetec.android.feature.settings.R
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import unnamed.AnalyticsTracker
import unnamed.CountryEmojis
import unnamed.LanguageChangeResettable
import unnamed.LocaleUpdater
import unnamed.NavigationIntents
import unnamed.ResourceIds

/**
 * A [DialogFragment] that asks the user to select a display language.
 */
class LanguageSelectionPossibleDialog : DialogFragment() {

    companion object {

        /**
         * Shows this [LanguageSelectionPossibleDialog] on the given [activity] as a cancelable dialog.
         *
         * @param activity the activity to show this [DialogFragment] on
         */
        @JvmStatic
        fun show(activity: FragmentActivity) {
            val dialog: DialogFragment = LanguageSelectionPossibleDialog()
            // Back or an outside tap dismisses the dialog with no language change.
            dialog.isCancelable = true
            dialog.show(activity.supportFragmentManager, LANGUAGE_SELECTION_DIALOG_TAG)
        }

        /**
         * The tag to show the [LanguageSelectionPossibleDialog] subscribed to the activity.
         */
        private const val LANGUAGE_SELECTION_DIALOG_TAG = "language_selection_dialog_tag"
    }

    private val languageSettings: HzLanguageSettings by inject()
    private val analyticsTracker: AnalyticsTracker by inject()

    /**
     * Sets the language for the app as well as for the activities context.
     *
     * @param language  the language code to set.
     * @param activity  the activity that called this to set the language on it.
     */
    private fun changeToLocale(
        language: String,
        activity: FragmentActivity,
    ) {
        // An empty code changes nothing and skips the navigation home.
        if (language.isNotEmpty()) {
            // From API 33, AppCompatDelegate stores the per-app locale itself. Below that, the
            // selection is saved and applied by hand, and language-dependent state is reset.
            if (SDK_INT >= TIRAMISU) {
                val localeList = LocaleListCompat.forLanguageTags(language)
                AppCompatDelegate.setApplicationLocales(localeList)
            } else {
                val localeUpdater = LocaleUpdater(requireContext(), HzLanguageSettings(requireContext()))
                languageSettings.selectedLanguage = language
                localeUpdater.setLocale(requireContext(), language)
                getKoinScope().get<LanguageChangeResettable>().resetForLanguageChange()
            }

            // Navigate to the home page, clearing the activities above it.
            activity.startActivity(NavigationIntents.openHomePage().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Create the layout of the dialog.
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A null root is passed because the AlertDialog supplies the parent, which is why the
        // InflateParams lint is suppressed.
        val dialogView: View = inflater.inflate(R.layout.language_selection_dialog, null)

        val dialogBuilder = AlertDialogs.Builder(requireActivity())
        val titles = resources.getStringArray(ResourceIds.array.displayLanguageCountryFlag)
        val localesString = resources.getStringArray(ResourceIds.array.displayLanguageCode)
        val languageTitle = resources.getStringArray(ResourceIds.array.displayLanguage)

        // Index 1 of the flag, code and name arrays must describe the same language as each other,
        // and each array needs at least two entries. An empty flag entry drops the emoji and its
        // space, so "" with "English" gives just "English".
        val secondaryChoice = ((if (TextUtils.isEmpty(titles[1])) "" else (CountryEmojis.countryToEmoji(titles[1]) + " ")) + languageTitle[1])
        val primaryChoice = ((if (TextUtils.isEmpty(titles[0])) "" else (CountryEmojis.countryToEmoji(titles[0]) + " ")) + languageTitle[0])

        dialogBuilder
            .setTitle(R.string.pickLanguageDualLanguage)
            .setView(dialogView)
            .setCancelable(true)
            .setNegativeButton(
                secondaryChoice,
            ) { dialog, which ->
                changeToLocale(localesString[1], requireActivity())
                // The event label is the flag entry, not the language code, and it is sent after
                // the locale change.
                analyticsTracker.sendEvent(GAEventCategory.INFO, "LanguageChange", titles[1])
            }
            .setPositiveButton(
                primaryChoice,
            ) { dialog, which ->
                changeToLocale(localesString[0], requireActivity())
                analyticsTracker.sendEvent(GAEventCategory.INFO, "LanguageChange", titles[0])
            }

        return dialogBuilder.create()
    }
}
