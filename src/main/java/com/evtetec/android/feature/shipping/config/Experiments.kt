/*
 * Lists shipping A/B experiments, each exposing its label string through ExperimentKey.
 */
package com.evtetec.android.feature.shipping.config

enum class Experiments(override val label: String) : ExperimentKey {
    LARGE_ITEMS_STEP3("BNL27327"),
    LARGE_ITEMS_PRICE("BNL26622"),
}
