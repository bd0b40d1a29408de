/*
 * Delegates to Syi2Di.diFactory.newGaTracker() to supply the SyiTracker on each call.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.feature.syi.ga.SyiTracker

internal object GaTrackerProvider: () -> SyiTracker {
    override fun invoke() = Syi2Di.diFactory.newGaTracker()
}
