/*
 * Resolves the TrackersHolder from Koin through Syi2Di every time it is invoked.
 */
package com.evtetec.android.feature.syi.di

import org.koin.core.component.get

import unnamed.TrackersHolder

internal object FbEventsTrackerProvider: () -> TrackersHolder {
    override fun invoke() = Syi2Di.get<TrackersHolder>()
}
