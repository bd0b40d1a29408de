/*
 * Tells Koin how to build the settings, analytics tracker, resources provider and three view
 * models, resolving each constructor argument by type through get().
 */
package nl.brisabex.android.features.whatsappfraud.di

import com.evtetec.android.base.StringProvider
import com.evtetec.core.designsystem.utils.ResourcesProvider
import com.evtetec.core.designsystem.utils.ResourcesProviderImpl
import org.koin.android.ext.koin.androidContext
import nl.brisabex.android.features.whatsappfraud.AboutWhatsAppFraudViewModel
import nl.brisabex.android.features.whatsappfraud.AdPhoneNumberConsentSettings
import nl.brisabex.android.features.whatsappfraud.AdPhoneNumberSettingViewModel
import nl.brisabex.android.features.whatsappfraud.WhatsAppFraudAnalyticsTracker
import nl.brisabex.android.features.whatsappfraud.WhatsAppFraudEducationViewModel
import nl.brisabex.android.features.whatsappfraud.mappers.PageIndicatorUIMapper
import nl.brisabex.android.features.whatsappfraud.mappers.ToolTipContentUIMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val whatsAppFraudEducationModule = module {
    // Built from the Android context, so Koin must be started with androidContext before this
    // definition is resolved.
    factory<ResourcesProvider> { ResourcesProviderImpl(androidContext()) }

    // A factory makes a new instance on every request, so each view model that needs settings gets
    // its own copy.
    factory {
        AdPhoneNumberConsentSettings(
            hzSettings = get(),
        )
    }

    factory {
        WhatsAppFraudAnalyticsTracker(
            analyticsTracker = get()
        )
    }

    // Settings and tracker come from the factories above; view models are kept per ViewModelStore
    // rather than rebuilt on each request.
    viewModel {
        AdPhoneNumberSettingViewModel(
            settings = get(),
            analyticsTracker = get(),
        )
    }

    viewModel {
        WhatsAppFraudEducationViewModel(
            settings = get(),
            analyticsTracker = get(),
        )
    }

    viewModel {
        // The mappers are created here rather than by Koin. StringProvider is not defined in this
        // module, so resolution fails unless another loaded module supplies it.
        AboutWhatsAppFraudViewModel(
            toolTipContentUIMapper = ToolTipContentUIMapper(),
            pageIndicatorUIMapper = PageIndicatorUIMapper(),
            settings = get(),
            stringProvider = get<StringProvider>(),
            resourcesProvider = get<ResourcesProvider>(),
        )
    }

}
