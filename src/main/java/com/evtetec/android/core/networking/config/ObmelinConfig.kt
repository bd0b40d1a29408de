package com.evtetec.android.core.networking.config

import com.evtetec.android.core.config.RemoteFlagsProvider

/**
 * Whether the Obmelin bot protection runs: on unless its kill switch is set in the labs configuration.
 */
class ObmelinConfig(
    private val remoteFlagsProvider: RemoteFlagsProvider,
) {
    val isObmelinEnabled: Boolean
        get() = !remoteFlagsProvider.isKillSwitchSet(FeatureSwitches.OBMELIN_KILL_SWITCH)
}
