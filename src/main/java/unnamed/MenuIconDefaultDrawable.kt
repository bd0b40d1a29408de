package unnamed

import android.content.Context
import nl.brisabex.android.uielements.NavDrawerWithBadgeDrawable

/**
 * The navigation drawer icon of the home screen, with a dot while any badge count is open.
 */
class MenuIconDefaultDrawable(
    context: Context,
    iconColor: Int,
    badgeColor: Int,
    badger: Badger,
) : NavDrawerWithBadgeDrawable(context, iconColor, badgeColor) {

    init {
        badgeCount = Badger.totalBadgeCount
    }
}
