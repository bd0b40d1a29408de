/*
 * Holds one alert and picks its actions by type: primaryAction and clickThroughAction each take
 * the first action whose type matches, while menuItems keeps every "menuItem" action in list
 * order.
 */
package unnamed

import com.evtetec.android.core.utils.action.Action
import java.util.Date

data class Alert(
    var id: String = "",
    var creationDate: Date? = null,
    var read: Boolean = false,
    var body: AlertBody = AlertBody(),
    var notificationType: String = "",
    var actions: List<Action> = emptyList()
) {
    class AlertBody {
        var image: String? = null
        var message: String = ""
    }

    /**
     * Returns null when no action matches, including when actions is empty.
     */
    private fun getAction(actionType: String): Action? {
        return actions.firstOrNull { actionType == it.actionType }
    }

    val primaryAction: Action?
        get() = getAction("primaryButton")

    val clickThroughAction: Action?
        get() = getAction("clickThrough")

    val menuItems: List<Action>
        get() = actions.filter {
            "menuItem" == it.actionType
        }
}
