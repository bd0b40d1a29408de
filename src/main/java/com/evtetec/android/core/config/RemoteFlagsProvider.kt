package com.evtetec.android.core.config

import com.evtetec.android.core.labs.AbGroup

/**
 * The remote flags a module reads: whether the user is in the B group of an experiment, and the state of switches.
 */
interface RemoteFlagsProvider {
    fun isInAbTest(experiment: ExperimentKey): Boolean

    fun isInAbTest(experiment: ExperimentKey, vararg groups: AbGroup): Boolean

    fun isFeatureSwitchEnabled(featureSwitch: FeatureSwitchKey): Boolean

    fun isKillSwitchSet(killSwitch: FeatureSwitchKey): Boolean
}
