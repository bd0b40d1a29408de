/*
 * Builds the Intent that opens the alerts center by asking a Koin-resolved DynamicModuleNavigator
 * to open a dynamic module with a fixed identifier and open action.
 */
package unnamed

import android.content.Intent
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import kotlin.jvm.JvmStatic

internal object AlertsCenterNavigation : KoinComponent {
    private const val ALERTS_CENTER_COMPOSE_IDENTIFIER = "alertscentercompose"
    private const val ALERTS_CENTER_COMPOSE_OPEN_ACTION = "horizon.action.alertscentercompose.open"

    @JvmStatic
    fun openAlertsCenter(): Intent {
        // Resolves from this component's own Koin scope if it has one, otherwise from the root
        // scope.
        val scope = (this as? KoinScopeComponent)?.scope ?: getKoin().scopeRegistry.rootScope
        return scope.get<DynamicModuleNavigator>().openDynamicModule(
            ALERTS_CENTER_COMPOSE_IDENTIFIER,
            ALERTS_CENTER_COMPOSE_OPEN_ACTION,
        )
    }
}
