/*
 * Registers a Koin module that shares one VipBinUserSettings built from the injected
 * HzUserSettings.
 */
package nl.brisabex.android.activity.vip.buyitnow

import com.evtetec.android.core.base.settings.HzUserSettings
import org.koin.dsl.module
import unnamed.VipBinUserSettings

val vipBinKoinModule =
    module {
        single { VipBinUserSettings(get<HzUserSettings>()) }
    }
