package unnamed;

public final class ConversationListMenuUtil {
    /**
     * Only 1, 2 and 3 count; any other value, including 0, returns false.
     */
    static final boolean isConversationListMenu(int i) {
        return 1 == i || 2 == i || 3 == i;
    }
}
