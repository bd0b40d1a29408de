/*
 * Reports whether a menu item id is 1, 2 or 3.
 */
package unnamed;

public final class ConversationListMenuUtil {
    static final boolean isConversationListMenu(int itemId) {
        return 1 == itemId || 2 == itemId || 3 == itemId;
    }
}
