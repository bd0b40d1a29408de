package nl.brisabex.android.features.homepage

import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import nl.brisabex.android.R
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.datamodel.MpSettings
import nl.brisabex.android.event.SettingsActivityRequestedEvent
import nl.brisabex.android.fragment.dialog.GenericDialogFragment

/**
 * This controller determines if the language promotion dialog should be shown and shows it if so.
 * The language promotion is shown at maximum once to a user.
 */
class LanguagePromotionViewController {

    private val shouldShowLanguagePromotion: Boolean
        get() {
            val alreadyPromoted = MpSettings.getToggleForKey(ENGLISH_ALREADY_PROMOTED, false)
            // Reads the system locale, so the app's own language choice does not affect this
            // check.
            val deviceUsesEnglish = "en" == Resources.getSystem().configuration.locale.language
            val trafficAppsSettingsEnableFeature =
                FeatureMatrix.instance().hasLanguagePromotion

            return trafficAppsSettingsEnableFeature && !alreadyPromoted && deviceUsesEnglish
        }

    /**
     * Show the language promotion dialog if the conditions are complied.
     */
    fun showLanguagePromotionIfNeeded(activity: FragmentActivity) {
        if (shouldShowLanguagePromotion) {
            // Set before showing, so the promotion is never offered again, even if the dialog is
            // dismissed.
            MpSettings.setToggleForKey(ENGLISH_ALREADY_PROMOTED, true)
            val listener = SettingsActivityRequestedEvent()
            GenericDialogFragment.showWithMessage(
                0, activity.getString(R.string.promoteLanguageOptionText),
                R.string.navigationSettings, R.string.ok, activity, null, listener
            )
        }
    }


    companion object {
        /**
         * Persistent toggle key; renaming it would show the promotion again to users who already
         * saw it.
         */
        private const val ENGLISH_ALREADY_PROMOTED = "promoteEnglishAppOption"
    }
}
