/*
 * Immutable set of four yes-or-no consent choices for advertising and analytics.
 */
package unnamed

data class GoogleConsentMode(
    val hasAdStorageConsent: Boolean,
    val hasAdUserDataConsent: Boolean,
    val hasAdPersonalizationConsent: Boolean,
    val hasAnalyticsStorageConsent: Boolean,
)
