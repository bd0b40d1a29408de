/*
 * Function object that reads the possibly-null tracker from a Syi2Di.
 */
package com.evtetec.android.feature.syi

import com.evtetec.android.feature.syi.di.Syi2Di
import com.evtetec.android.feature.syi.ga.SyiTracker

internal object GaTrackerLambda : (Syi2Di) -> SyiTracker? by { it::gaTracker.get() }
