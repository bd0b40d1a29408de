/*
 * Builds a new BarcodeTracker per call around the AnalyticsTracker that Syi2Di resolves from Koin.
 */
package com.evtetec.android.feature.syi.di

import org.koin.core.component.get

import unnamed.AnalyticsTracker
import unnamed.BarcodeTracker

internal object BarcodeTrackerProvider: () -> BarcodeTracker {
    override fun invoke() = BarcodeTracker(Syi2Di.get<AnalyticsTracker>())
}
