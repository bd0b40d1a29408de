/*
 * Declares another singleton AbExperiment, identified by its own fixed key string.
 */
package com.evtetec.android.feature.search.config

import com.evtetec.android.core.config.AbExperiment

internal object AutomotiveBuyPriceByDefaultExperiment : AbExperiment("mp-android-mobility-buyprice-v2")
