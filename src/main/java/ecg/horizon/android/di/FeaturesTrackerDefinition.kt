/*
 * Wraps an AnalyticsTracker resolved from Koin in a new FeaturesTracker, and creation fails if no
 * AnalyticsTracker is registered.
 */
package ecg.horizon.android.di

import com.evtetec.android.tracking.analytics.AnalyticsTracker
import nl.brisabex.android.activity.newsyi.FeaturesTracker
import org.koin.core.definition.Definition

val featuresTrackerDefinition: Definition<FeaturesTracker> = {
    FeaturesTracker(get<AnalyticsTracker>())
}
