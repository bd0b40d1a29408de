package ecg.horizon.android.di

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.evtetec.android.core.navigation.ILoginStarter
import com.evtetec.android.core.ui.activity.IGDPRHandler
import com.evtetec.android.core.ui.activity.INavigationDrawerFactory
import com.evtetec.android.core.ui.activity.MenuController
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import nl.brisabex.android.activity.MpMenuController
import nl.brisabex.android.fragment.GDPRHandler
import nl.brisabex.android.fragment.NavigationDrawerFactory
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment
import org.koin.core.module.Module
import org.koin.dsl.module

internal object UiModuleInit : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.apply {

            // Factories build a new instance on each get, so none of these is shared between
            // callers.
            factory<INavigationDrawerFactory> { NavigationDrawerFactory() }

            factory<MenuController> { MpMenuController() }

            factory<ILoginStarter> {
                object : ILoginStarter {
                    override fun startLoginOptionsDialogFragment(fragmentManager: FragmentManager, message: String?, extras: Bundle?) =
                        LoginOptionsDialogFragment.showWithMessage(fragmentManager, message, extras)
                }
            }

            factory<IGDPRHandler> {
                // Resolves to the MpAnalyticsTracker singleton through the bind in KoinModuleInit.
                GDPRHandler(get<AnalyticsTracker>())
            }
        }
    }
}

val uiModule: Module = module { UiModuleInit(this) }
