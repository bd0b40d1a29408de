/*
 * Builds contexts that use the app's configured country and the user's selected language, and
 * switches that language while the app runs. onAttach applies the stored language to the held
 * context. changeToLocale saves a new code, applies it to the held context and the application
 * context, restarts at SpringboardActivity and resets cached app state. On API 24 and up a new
 * configuration context is returned; below that, resources are updated in place and the same
 * context is returned.
 */
package nl.brisabex.android.language

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.fragment.app.FragmentActivity
import java.util.Locale
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.SpringboardActivity
import nl.brisabex.android.datamodel.MpSettings
import nl.brisabex.android.fragment.dialog.LanguageSelectionPossibleDialog
import com.evtetec.android.core.utils.formatter.DateFormatter
import nl.brisabex.android.utils.MpCrashAnalytics

class LocaleHelper(private val context: Context) {

    val country: String
        get() = context.getString(R.string.localeCountry)

    /**
     * Read on every access, so a change saved through MpSettings shows up on the next read.
     */
    val language: String
        get() = MpSettings.getSelectedLanguage(context.getString(R.string.localeLanguage), context)

    /**
     * For example, language "nl" and country "NL" give nl_NL; setLocale, by contrast, builds its
     * locale from the language code alone.
     */
    val currentLocale: Locale
        get() = Locale(language, country)

    private fun setLocale(
        context: Context,
        languageCode: String
    ): Context {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateResources(context, languageCode)
        } else updateResourcesLegacy(context, languageCode)
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        // Locale.setDefault changes the process-wide default, so formatting anywhere in the app
        // follows the new language.
        Locale.setDefault(locale)

        val resources = context.resources

        val configuration = resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        // The caller must use the returned context; the passed-in context keeps its old resources.
        return context.createConfigurationContext(configuration)
    }

    @Suppress("DEPRECATION")
    private fun updateResourcesLegacy(
        context: Context,
        language: String
    ): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)

        val resources = context.resources
        val configuration = resources.configuration
        configuration.locale = locale
        configuration.setLayoutDirection(locale)

        // updateConfiguration changes the Resources object in place, so returning the same context
        // is enough on old API levels.
        resources.updateConfiguration(configuration, resources.displayMetrics)

        return context
    }

    fun onAttach(): Context {
        val lang  = language
        return setLocale(context, lang)
    }

    fun changeToLocale(languageCode: String, activity: FragmentActivity) {
        // An empty code does nothing: nothing is saved and there is no restart.
        if (languageCode.isNotEmpty()) {
            MpSettings.setSelectedLanguage(languageCode)
            setLocale(context, languageCode)
            // The application context is replaced so that later getAppContext calls resolve
            // strings in the new language.
            MpApplication.setAppContext(setLocale(MpApplication.getAppContext(), languageCode))
            // FLAG_ACTIVITY_CLEAR_TOP drops activities stacked above an existing
            // SpringboardActivity, so the user returns through it.
            val intent = Intent(activity, SpringboardActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            // These resets run right after startActivity, before the new activity starts, so it
            // loads config, categories and dates afresh.
            MpApplication.getInstance().resetAppConfig()
            MpApplication.loadCategories()
            DateFormatter.reset()
            MpApplication.getDiscoveryController().reset()
            MpCrashAnalytics.updateLanguageChoice()
        }

    }

    fun showLanguagePrompt(activity: FragmentActivity) {
        LanguageSelectionPossibleDialog.show(activity)
    }
}
