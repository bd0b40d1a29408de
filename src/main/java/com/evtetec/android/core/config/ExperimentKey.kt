package com.evtetec.android.core.config

/**
 * An A/B experiment of a module, by the label the labs configuration knows it under.
 */
interface ExperimentKey {
    val label: String
}
