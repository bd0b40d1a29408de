/*
 * Reads version limits, the store URL and localized feedback notification text from Firebase
 * Remote Config, with a local default for each known key. The Firebase instance is created lazily
 * on first use, when its settings and DEFAULTS are applied. initialize passes it to the load
 * strategy given to the constructor, and onFetched runs a fresh fetch-and-activate before calling
 * back. Getters read whatever values are active at call time.
 */
package nl.brisabex.android.config

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.base.utils.config.IRemoteConfig
import com.evtetec.android.core.config.RemoteValuesProvider
import com.evtetec.android.core.datamodel.FeedbackNotification
import nl.brisabex.android.R

/**
 * load decides how initialize fetches; ACTIVATE_AND_FETCH or FETCH_AND_ACTIVATE can be passed, or
 * any other (FirebaseRemoteConfig) -> Unit.
 */
@OpenForTesting
class RemoteConfig(
    private val load: (FirebaseRemoteConfig) -> Unit = ACTIVATE_AND_FETCH,
) : IRemoteConfig, RemoteValuesProvider {

    companion object {

        private const val EMPTY_URL = ""

        private const val KEY_STORE_URL = "android_store_url"
        private const val KEY_VERSION_PERMITTED = "android_last_version_permitted"
        private const val KEY_VERSION_RECOMMENDED = "android_last_version_recommended"
        private const val KEY_FEEDBACK_NOTIFICATION_TITLE_PREFIX = "android_feedback_notification_title"
        private const val KEY_FEEDBACK_NOTIFICATION_DESCRIPTION_PREFIX = "android_feedback_notification_description"
        private const val KEY_FEEDBACK_NOTIFICATION_TITLE_NL_BE = "${KEY_FEEDBACK_NOTIFICATION_TITLE_PREFIX}_nl_be"
        private const val KEY_FEEDBACK_NOTIFICATION_TITLE_FR_BE = "${KEY_FEEDBACK_NOTIFICATION_TITLE_PREFIX}_fr_be"
        private const val KEY_FEEDBACK_NOTIFICATION_TITLE_NL_NL = "${KEY_FEEDBACK_NOTIFICATION_TITLE_PREFIX}_nl_nl"
        private const val KEY_FEEDBACK_NOTIFICATION_TITLE_EN_NL = "${KEY_FEEDBACK_NOTIFICATION_TITLE_PREFIX}_en_nl"
        private const val KEY_FEEDBACK_NOTIFICATION_DESCRIPTION_NL_BE = "${KEY_FEEDBACK_NOTIFICATION_DESCRIPTION_PREFIX}_nl_be"
        private const val KEY_FEEDBACK_NOTIFICATION_DESCRIPTION_FR_BE = "${KEY_FEEDBACK_NOTIFICATION_DESCRIPTION_PREFIX}_fr_be"
        private const val KEY_FEEDBACK_NOTIFICATION_DESCRIPTION_NL_NL = "${KEY_FEEDBACK_NOTIFICATION_DESCRIPTION_PREFIX}_nl_nl"
        private const val KEY_FEEDBACK_NOTIFICATION_DESCRIPTION_EN_NL = "${KEY_FEEDBACK_NOTIFICATION_DESCRIPTION_PREFIX}_en_nl"
        private const val DEFAULT_VERSION_PERMITTED = -1
        private const val DEFAULT_VERSION_RECOMMENDED = -1

        /**
         * Nine string keys share the EMPTY_URL default, including every feedback title and
         * description. The eight locale keys must match the names that
         * getFeedbackNotificationTitle and getFeedbackNotificationDescription build.
         */
        val DEFAULTS = mapOf(
            KEY_VERSION_PERMITTED to DEFAULT_VERSION_PERMITTED,
            KEY_VERSION_RECOMMENDED to DEFAULT_VERSION_RECOMMENDED,
            KEY_STORE_URL to EMPTY_URL,
            KEY_FEEDBACK_NOTIFICATION_TITLE_NL_BE to EMPTY_URL,
            KEY_FEEDBACK_NOTIFICATION_TITLE_FR_BE to EMPTY_URL,
            KEY_FEEDBACK_NOTIFICATION_TITLE_NL_NL to EMPTY_URL,
            KEY_FEEDBACK_NOTIFICATION_TITLE_EN_NL to EMPTY_URL,
            KEY_FEEDBACK_NOTIFICATION_DESCRIPTION_NL_BE to EMPTY_URL,
            KEY_FEEDBACK_NOTIFICATION_DESCRIPTION_FR_BE to EMPTY_URL,
            KEY_FEEDBACK_NOTIFICATION_DESCRIPTION_NL_NL to EMPTY_URL,
            KEY_FEEDBACK_NOTIFICATION_DESCRIPTION_EN_NL to EMPTY_URL,
        )

        /**
         * Evaluated on each FETCH_AND_ACTIVATE call, so BaseApplication.appContext must be set by
         * then; the value is in seconds.
         */
        private fun cacheExpiration() =
            BaseApplication.appContext.resources.getInteger(R.integer.remoteConfigCacheExpirationSeconds)
                .toLong()

        /**
         * The trailing Unit gives this lambda the (FirebaseRemoteConfig) -> Unit type instead of
         * returning the listener's Task.
         */
        val ACTIVATE_AND_FETCH = { remote: FirebaseRemoteConfig ->
            remote.fetchAndActivate().addOnCompleteListener { }
            Unit
        }
        /**
         * Activates only when the fetch succeeds, so a failed fetch leaves the previously active
         * values in place.
         */
        val FETCH_AND_ACTIVATE = { remote: FirebaseRemoteConfig ->
            remote.fetch(cacheExpiration())
                .addOnCompleteListener { task: Task<Void?> ->
                    if (task.isSuccessful) {
                        remote.activate()
                    }
                }
            Unit
        }
    }

    /**
     * The first access can come from initialize, onFetched or any getter. The two async setters
     * are not awaited.
     */
    private val remote: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance().apply {
            setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().build())
            setDefaultsAsync(DEFAULTS)
        }
    }

    override fun getLong(key: String): Long = remote.getLong(key)

    override fun getString(key: String): String = remote.getString(key)

    /**
     * Example: localeString "fr_be" builds "android_feedback_notification_title_fr_be". A locale
     * with no matching DEFAULTS entry has no local default.
     */
    private fun getFeedbackNotificationTitle(localeString: String): String =
        getString("${KEY_FEEDBACK_NOTIFICATION_TITLE_PREFIX}_$localeString")

    private fun getFeedbackNotificationDescription(localeString: String): String =
        getString("${KEY_FEEDBACK_NOTIFICATION_DESCRIPTION_PREFIX}_$localeString")

    override fun initialize() {
        load(remote)
    }

    /**
     * The callback runs on completion whether the fetch succeeded or failed.
     */
    override fun onFetched(runAfterFetched: () -> Unit) {
        remote.fetchAndActivate().addOnCompleteListener {
            runAfterFetched()
        }
    }

    override fun lowestPermittedVersion(): Long = getLong(KEY_VERSION_PERMITTED)

    override fun recommendedVersion(): Long = getLong(KEY_VERSION_RECOMMENDED)

    override fun storeUrl(): String = getString(KEY_STORE_URL)

    override fun feedbackNotificationValues(localeString: String): FeedbackNotification =
        FeedbackNotification(
            getFeedbackNotificationTitle(localeString),
            getFeedbackNotificationDescription(localeString),
            localeString,
        )
}
