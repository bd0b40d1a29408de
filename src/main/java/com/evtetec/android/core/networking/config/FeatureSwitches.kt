package com.evtetec.android.core.networking.config

import com.evtetec.android.core.config.FeatureSwitchKey

/**
 * Each switch exposes its label string through FeatureSwitchKey, not its enum name.
 */
internal enum class FeatureSwitches(override val label: String) : FeatureSwitchKey {
    OBMELIN_KILL_SWITCH(label = "obmelin-android-kill"),
    DALSALIO_KILL_SWITCH(label = "dalsalio-android-kill"),
}
