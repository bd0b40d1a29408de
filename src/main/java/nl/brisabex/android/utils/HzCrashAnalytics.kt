/*
 * Sends crash reports, log lines and custom keys to Firebase Crashlytics through the shared
 * CrashAnalytics interface. initialize must run first: it turns collection on, tags the session,
 * records the language, then starts copying each labs config into a key. After that, breadcrumbs
 * become Crashlytics log lines, and exceptions are recorded unless they are expected network or
 * security failures.
 */
package nl.brisabex.android.utils

import android.system.ErrnoException
import android.util.Log

import androidx.compose.runtime.internal.StabilityInferred

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.settings.HzLanguageSettings
import nl.brisabex.android.datamodel.abbatesting.LabsConfig
import com.evtetec.android.core.tracking.crash.CrashAnalytics

import java.io.InterruptedIOException
import java.net.UnknownHostException
import java.security.GeneralSecurityException

import javax.net.ssl.SSLException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import nl.brisabex.android.datamodel.MpSettings

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@StabilityInferred(parameters = 0)
class HzCrashAnalytics : CrashAnalytics, KoinComponent {
    private val KEY_LANGUAGE = "language"
    private val KEY_LABS_CONFIG = "Labs config"
    private val KEY_USER_NAME = "User name"

    /**
     * Passed to setCrashlyticsCollectionEnabled in initialize, so collection is always switched
     * on.
     */
    private val shouldEnableCollection = true
    /**
     * Koin resolves this lazily, on first access, when initialize starts collecting.
     */
    private val labsConfig: StateFlow<LabsConfig> by inject()

    private val languageSettings = HzLanguageSettings(BaseApplication.appContext)

    private val tracker = FirebaseCrashlytics.getInstance()

    private fun setSessionId() {
        // The user id is the session hash prefixed with "sessionId:", so reports group by session.
        tracker.setUserId("sessionId:" + MpSettings.getUniqueSessionIdSha256())
    }

    // Network and security failures are expected at runtime and are not reported.
    private fun shouldReport(throwable: Throwable): Boolean =
        (
            throwable is UnknownHostException ||
                throwable is ErrnoException ||
                throwable is InterruptedIOException ||
                throwable is SSLException ||
                throwable is GeneralSecurityException
            ).not()

    override fun initialize() {
        tracker.setCrashlyticsCollectionEnabled(shouldEnableCollection)
        tracker.log(MpSettings.getUniqueSessionIdSha256())
        setSessionId()
        updateLanguageChoice()
        // The scope is not kept and collecting a StateFlow never ends, so this runs for the life
        // of the process. The current value arrives at once, and every later change overwrites the
        // key.
        CoroutineScope(Dispatchers.IO).launch {
            labsConfig.collect {
                setLabsConfig(it.flatLabsConfig)
            }
        }
    }

    override fun leaveBreadcrumb(name: String) {
        Log.d("MpApp", "Breadcrumb: $name")
        tracker.log(name)
    }

    override fun logException(throwable: Throwable) {
        if (shouldReport(throwable)) tracker.recordException(throwable)
    }

    /**
     * A null config leaves the previous key value in place.
     */
    override fun setLabsConfig(config: String?) =
        config?.let { tracker.setCustomKey(KEY_LABS_CONFIG, it) }

    override fun setUsername(name: String?) =
        name?.let { tracker.setCustomKey(KEY_USER_NAME, it) }

    override fun updateLanguageChoice() {
        tracker.setCustomKey(KEY_LANGUAGE, languageSettings.getSelectedLanguage())
    }

    /**
     * The message is logged as a breadcrumb before the filter runs, so it is kept even when the
     * throwable is dropped.
     */
    override fun logException(
        throwable: Throwable,
        message: String,
    ) {
        leaveBreadcrumb(message)
        logException(throwable)
    }
}
