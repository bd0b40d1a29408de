/*
 * Lists A/B test experiments, each passing its label to AbTestExperiment.
 */
package com.evtetec.android.feature.p2ppayments.config

import unnamed.AbTestExperiment

enum class Experiments(override val label: String) : AbTestExperiment {
    LARGE_ITEMS_STEP3("BNL27327"),
}
