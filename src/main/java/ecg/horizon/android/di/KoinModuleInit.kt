package ecg.horizon.android.di

import com.evtetec.android.base.HzSettings
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.navigation.DynamicFeatures
import com.evtetec.android.core.utils.DateProvider
import com.evtetec.android.tracking.AnalyticsTracker
import java.text.DateFormatSymbols
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.datamodel.MpSettings
import nl.brisabex.android.features.myprofile.viewmodel.MyProfileUseCase
import nl.brisabex.android.features.placing.newsyi.FeaturesTracker
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import nl.brisabex.android.utils.imagecaching.ImageManager
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.experimental.builder.single

internal object KoinModuleInit : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.apply {

            // Reflective single: constructor arguments are resolved from the container, and the
            // bind makes AnalyticsTracker requests return this same instance.
            single<MpAnalyticsTracker>()
                // alias
                .bind(AnalyticsTracker::class)

            single<MyProfileUseCase>()

            single<ImageManager>()
            single<StringProvider>()

            single<MpSettings>()

            single<HzSettings>()

            single<FeatureMatrix>()
            single<DateProvider>()

            // Uses the default locale at first resolution and keeps it, so later locale changes
            // are not picked up.
            single { DateFormatSymbols() }

            single<FeaturesTracker>()

            single<DynamicFeatures>()
        }
    }
}
