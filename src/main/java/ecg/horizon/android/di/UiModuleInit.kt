/*
 * Registers the UI helpers into a given module and exposes them as `uiModule`. The navigation
 * drawer factory, menu controller, login starter and GDPR handler are factories, so each request
 * gets a new object. The permission checker is one shared instance, and the albums view model is
 * created through Koin's view model definition.
 */
package ecg.horizon.android.di

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.evtetec.android.core.navigation.ILoginStarter
import com.evtetec.android.core.ui.activity.IGDPRHandler
import com.evtetec.android.core.ui.activity.INavigationDrawerFactory
import com.evtetec.android.core.ui.activity.MenuController
import com.evtetec.android.core.ui.gallery.GalleryAlbumsViewModel
import com.evtetec.android.core.ui.gallery.PermissionsChecker
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import unnamed.SearchMenuController
import nl.brisabex.android.fragment.GDPRHandler
import nl.brisabex.android.fragment.NavigationDrawerFactory
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal object UiModuleInit : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.apply {

            factory<INavigationDrawerFactory> { NavigationDrawerFactory() }

            factory<MenuController> { SearchMenuController() }

            // An anonymous adapter forwards to `LoginOptionsDialogFragment.showWithMessage`,
            // passing the possibly null message and extras through unchanged.
            factory<ILoginStarter> {
                object : ILoginStarter {
                    override fun startLoginOptionsDialogFragment(fragmentManager: FragmentManager, message: String?, extras: Bundle?) =
                        LoginOptionsDialogFragment.showWithMessage(fragmentManager, message, extras)
                }
            }

            factory<IGDPRHandler> {
                // Within a container that also loads `KoinModuleInit`, this `AnalyticsTracker` is
                // the `MpAnalyticsTracker` singleton, through its bind.
                GDPRHandler(get<AnalyticsTracker>())
            }

            // The picture albums ask for the same storage permission as the multiselect gallery they open.
            single<PermissionsChecker> {
                // The permission is checked on the given activity at every call and nothing is
                // cached, so a permission granted later is seen on the next call.
                PermissionsChecker { activity ->
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED
                }
            }

            // The view model gets the application context, not an activity context.
            viewModel { GalleryAlbumsViewModel(androidContext()) }
        }
    }
}

/**
 * Builds a new module and fills it by running `UiModuleInit` on it.
 */
val uiModule: Module = module { UiModuleInit(this) }
