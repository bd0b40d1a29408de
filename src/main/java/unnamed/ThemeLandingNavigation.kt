/*
 * Builds an intent that opens the themelanding dynamic module with a fixed action, using a
 * navigator from Koin's root scope and adding the theme id extra.
 */
package unnamed

import android.content.Intent

import org.koin.core.component.KoinComponent

object ThemeLandingNavigation : KoinComponent {

    fun getLaunchIntent(themeId: String): Intent {
        val navigator: DynamicModuleNavigator = getKoin().scopeRegistry.rootScope.get()
        return navigator.openDynamicModule("themelanding", ACTION).apply {
            putExtra(THEME_ID, themeId)
        }
    }

    private const val ACTION = "horizon.action.themelanding.open"

    const val THEME_ID: String = "themeId"
}
