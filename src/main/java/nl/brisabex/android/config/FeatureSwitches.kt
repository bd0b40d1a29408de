package nl.brisabex.android.config

import com.evtetec.android.core.config.FeatureSwitchKey
import com.evtetec.android.core.labs.AbTestLabels.Exp

/**
 * The feature and kill switches MonolithConfig reads, by their labels in the labs configuration.
 */
enum class FeatureSwitches(override val label: String) : FeatureSwitchKey {
    NAM_EXTERNAL_TRACKING_KILL_SWITCH(Exp.NAM_EXTERNAL_TRACKING_KILL_SWITCH.value),
    TECH_TWH_KIJW_ENABLED(Exp.TECH_TWH_KIJW_ENABLED.value),
}
