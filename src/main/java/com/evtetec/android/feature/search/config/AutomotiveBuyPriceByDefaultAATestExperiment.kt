/*
 * Declares a singleton AbExperiment bound to one fixed experiment key string.
 */
package com.evtetec.android.feature.search.config

import com.evtetec.android.core.config.AbExperiment

internal object AutomotiveBuyPriceByDefaultAATestExperiment : AbExperiment("mp-android-mobility-buyprice-aa-test")
