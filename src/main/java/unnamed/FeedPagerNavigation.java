/*
 * Holds a single private action string constant and has no other members.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class FeedPagerNavigation {

    @NotNull
    private static final String ACTION = "horizon.action.feeds.pager.open";
}
