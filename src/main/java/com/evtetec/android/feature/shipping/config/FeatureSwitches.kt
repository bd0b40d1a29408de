/*
 * Feature switch constants, each supplying its switch key as the label property declared by nq4.
 */
package com.evtetec.android.feature.shipping.config

import unnamed.nq4

enum class FeatureSwitches(override val label: String) : nq4 {
    LARGE_ITEMS_FEATURE_SWITCH("BrengerProductMarketingBNL22950");
}
