/*
 * Logging helpers that skip the call when the priority is below the logger's level.
 */
package unnamed;

public final class LogKt {
    public static final void log(@NotNull Logger2 $this$log, @NotNull String tag, int priority, @NotNull Function0<String> messageProvider) {
        if ($this$log.getLevel() <= priority) {
            // The message lambda runs only after the level check passes, so suppressed messages
            // are never built.
            $this$log.log(tag, priority, messageProvider.invoke(), null);
        }
    }

    public static final void log(@NotNull Logger2 $this$log, @NotNull String tag, @NotNull Throwable throwable) {
        // Throwables are logged at priority 6 with a null message.
        if ($this$log.getLevel() <= 6) {
            $this$log.log(tag, 6, null, throwable);
        }
    }
}
