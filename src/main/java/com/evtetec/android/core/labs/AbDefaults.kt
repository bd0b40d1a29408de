/*
 * Named boolean constants for showing (true) or hiding (false) an experiment.
 */
package com.evtetec.android.core.labs

object AbDefaults {
    const val SHOW_EXPERIMENT = true
    const val HIDE_EXPERIMENT = false
}
