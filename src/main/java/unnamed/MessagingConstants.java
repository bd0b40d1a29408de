package unnamed;

public final class MessagingConstants {
    /**
     * Relative path segment, with no leading or trailing slash.
     */
    @y3a
    private static final String MESSAGING_BFF = "messaging/v1";
}
