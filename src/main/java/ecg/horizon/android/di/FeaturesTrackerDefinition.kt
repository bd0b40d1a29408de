package ecg.horizon.android.di

import com.evtetec.android.tracking.AnalyticsTracker
import nl.brisabex.android.features.placing.newsyi.FeaturesTracker
import org.koin.core.definition.Definition

/**
 * Needs an AnalyticsTracker binding in the graph, or resolution fails.
 */
val featuresTrackerDefinition: Definition<FeaturesTracker> = {
    FeaturesTracker(get<AnalyticsTracker>())
}
