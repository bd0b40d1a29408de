/*
 * Supplies Koin with whatever MpAnalyticsTracker.get() returns, instead of building a new tracker
 * here.
 */
package ecg.horizon.android.di

import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import org.koin.core.definition.Definition

internal val analyticsTrackerDefinition: Definition<MpAnalyticsTracker> = {
    MpAnalyticsTracker.get()
}
