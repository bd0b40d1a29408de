package ecg.horizon.android.di

import com.evtetec.android.core.ui.activity.IGDPRHandler
import com.evtetec.android.core.ui.activity.INavigationDrawerFactory
import com.evtetec.android.core.ui.activity.MenuController
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import nl.brisabex.android.activity.MpMenuController
import nl.brisabex.android.fragment.GDPRHandler
import nl.brisabex.android.fragment.NavigationDrawerFactory
import org.koin.core.module.Module
import org.koin.dsl.module

internal object UiModuleInit : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.apply {

            // Factories build a new instance on each get, so none of these is shared between
            // callers.
            factory<INavigationDrawerFactory> { NavigationDrawerFactory() }

            factory<MenuController> { MpMenuController() }

            factory<IGDPRHandler> {
                // Resolves to the MpAnalyticsTracker singleton through the bind in KoinModuleInit.
                GDPRHandler(get<AnalyticsTracker>())
            }
        }
    }
}

val uiModule: Module = module { UiModuleInit(this) }
