/*
 * Lists the feature and kill switch keys that ChatFeatureFlags reads. Each constant exposes its
 * label through FeatureSwitchKey, and one label carries a -kill suffix.
 */
package nl.brisabex.android.chat

import com.evtetec.android.core.config.FeatureSwitchKey

enum class FeatureSwitches(override val label: String) : FeatureSwitchKey {
    TNS_CAR_INSPECTION_SERVICE_BANNER_FEATURE_SWITCH("BNL17555"),
    TNS_CAR_INSPECTION_SERVICE_SHEET_FEATURE_SWITCH("BNL17474"),
    TNS_TOOLBAR_REVIEWS_GONE_KILL_SWITCH("BNL19825"),
    INTERACTIONS_BIN_SOLD_MODAL_KILL_SWITCH("BNL27361-kill");
}
