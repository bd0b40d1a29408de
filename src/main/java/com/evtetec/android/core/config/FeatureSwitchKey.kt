package com.evtetec.android.core.config

/**
 * A feature or kill switch of a module, by the label the labs configuration knows it under.
 */
interface FeatureSwitchKey {
    val label: String
}
