package com.evtetec.android.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Process
import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.splitcompat.SplitCompat
import com.evtetec.android.base.settings.HzLanguageSettings
import com.evtetec.android.base.utils.LocaleHelper
import ecg.horizon.android.BuildConfig

/**
 * Companion accessors read the instance stored by init, so using them before the application is
 * constructed throws, since the field is lateinit.
 */
open class BaseApplication : Application(), StringProvider {

    var runEnvironment: RunningEnvironment = RunningEnvironment.PRODUCTION

    /**
     * Holds a strong reference that is only ever replaced in this class, never cleared.
     */
    @JvmField var lastResumedActivity: FragmentActivity? = null

    init {
        application = this
    }

    @SuppressLint("NewApi")
    override fun attachBaseContext(base: Context) {
        if (!Process.isIsolated()) {
            // Wraps the base context with the locale from the language settings before it is
            // attached, so application resources use the chosen language.
            super.attachBaseContext(LocaleHelper(base, HzLanguageSettings(base)).onAttach())
            // Called after super, once this application has a base context.
            SplitCompat.install(this)
        } else {
            // Isolated processes attach the base context unchanged.
            super.attachBaseContext(base)
        }
    }

    open val environment: RunningEnvironment
        get() = runEnvironment

    override fun getTranslatedString(id: Int, vararg formatArgs: Any): String =
        // Falls back to the application context string when no activity is available.
        lastResumedActivity?.getString(id, *formatArgs) ?: getString(id, *formatArgs)

    override fun getTranslatedQuantityString(id: Int, quantity: Int, vararg formatArgs: Any): String =
        // Falls back to the application context string when no activity is available.
        lastResumedActivity?.resources?.getQuantityString(id, quantity, *formatArgs) ?: resources.getQuantityString(id, quantity, *formatArgs)

    override fun getTranslatedString(id: Int): String =
        // Falls back to the application context string when no activity is available.
        lastResumedActivity?.getString(id) ?: getString(id)

    override fun getTranslatedText(id: Int): CharSequence =
        // Falls back to the application context string when no activity is available.
        lastResumedActivity?.resources?.getText(id) ?: resources.getText(id)

    /**
     * quantity both picks the plural form and fills the only format argument; quantity 3 gives the
     * "other" form with 3 inserted.
     */
    override fun getTranslatedQuantityString(id: Int, quantity: Int): String =
        // Falls back to the application context string when no activity is available.
        lastResumedActivity?.resources?.getQuantityString(id, quantity, quantity) ?: resources.getQuantityString(id, quantity, quantity)

    override fun getTranslatedStringArray(id: Int): Array<String> =
        // Falls back to the application context string when no activity is available.
        lastResumedActivity?.resources?.getStringArray(id) ?: resources.getStringArray(id)

    companion object {
        @SuppressLint("StaticFieldLeak")
        private lateinit var application: BaseApplication

        // Sets the field on the single instance set up by init.
        fun setLastResumedActivity(activity: FragmentActivity) {
            application.lastResumedActivity = activity
        }

        val lastResumedActivity: FragmentActivity? get() = application.lastResumedActivity

        @get:JvmName("appContext")
        val appContext: Context get() = application

        fun getAppContext(): Context = application

        @JvmStatic
        val stringProvider: StringProvider get() = application

        @get:JvmName("isDebugBuild")
        val isDebug: Boolean get() = BuildConfig.DEBUG

        @JvmStatic
        val flavor: String get() = BuildConfig.FLAVOR

        @JvmStatic
        fun isDebug(): Boolean = ecg.horizon.android.BuildConfig.DEBUG

        @JvmStatic
        fun isRelease(): Boolean = ecg.horizon.android.BuildConfig.BUILD_TYPE == "release"
    }
}
