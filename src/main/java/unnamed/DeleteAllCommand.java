/*
 * A stateless edit command that replaces the whole buffer text with an empty string.
 */
package unnamed;

/**
 * This command will delete everything from the buffer.
 */
@StabilityInferred(parameters = 1)
public final class DeleteAllCommand implements EditCommand {
    public static final int $stable = 0;

    @Override
    public void applyTo(@NotNull EditingBuffer buffer) {
        // The range from 0 to the current length covers all text; with length 5, [0, 5) becomes
        // "".
        buffer.replace$ui_text_release(0, buffer.getLength$ui_text_release(), "");
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // All instances are equal because none holds state, and hashCode comes from the class
        // alone, so equal objects hash alike.
        return o instanceof DeleteAllCommand;
    }

    @Override
    public int hashCode() {
        return Reflection.getOrCreateKotlinClass(DeleteAllCommand.class).hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "DeleteAllCommand()";
    }
}
