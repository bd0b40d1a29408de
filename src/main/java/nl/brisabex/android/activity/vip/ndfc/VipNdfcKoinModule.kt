package nl.brisabex.android.activity.vip.ndfc

import com.evtetec.android.core.base.settings.HzUserSettings
import org.koin.dsl.module
import unnamed.ApplicationService
import unnamed.VipNdfcRepository

/**
 * Dependency Injection for the NDFC module with Koin.
 */
val vipNdfcKoinModule =
    module {
        // One shared repository per Koin container, created on the first lookup.
        single { VipNdfcRepository(get<ApplicationService>(), get<HzUserSettings>()) }
    }
