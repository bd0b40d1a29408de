/*
 * Adapts AbbaTestController to RemoteFlagsProvider by passing each key's label through. Both
 * isInAbTest forms pass false as the second argument. The single-argument form checks only group
 * B; the vararg form checks exactly the groups given. Feature and kill switches are forwarded by
 * label.
 */
package com.evtetec.android.core.config

import com.evtetec.android.core.labs.AbGroup
import com.evtetec.android.core.labs.AbbaTestController

/**
 * Reads the remote flags from the labs configuration that AbbaTestController holds.
 */
class LabsRemoteFlagsProvider(
    private val abbaTestController: AbbaTestController,
) : RemoteFlagsProvider {

    override fun isInAbTest(experiment: ExperimentKey): Boolean =
        abbaTestController.isInAbTest(experiment.label, false, AbGroup.B)

    /**
     * The groups are spread into the controller's own vararg parameter unchanged.
     */
    override fun isInAbTest(experiment: ExperimentKey, vararg groups: AbGroup): Boolean =
        abbaTestController.isInAbTest(experiment.label, false, *groups)

    override fun isFeatureSwitchEnabled(featureSwitch: FeatureSwitchKey): Boolean =
        abbaTestController.isFeatureSwitchEnabled(featureSwitch.label)

    override fun isKillSwitchSet(killSwitch: FeatureSwitchKey): Boolean =
        abbaTestController.isKillSwitchSet(killSwitch.label)
}
