/*
 * Edit command that tells the editing buffer to commit its current composition; the command itself
 * holds no state.
 */
package unnamed;

/**
 * An [EditCommand] that finishes composition of the composing text in the editing buffer.
 */
@StabilityInferred(parameters = 1)
public final class FinishComposingTextCommand implements EditCommand {
    public static final int $stable = 0;

    @Override
    public void applyTo(@NotNull EditingBuffer buffer) {
        buffer.commitComposition$ui_text_release();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Because the command is stateless, every instance equals every other.
        return other instanceof FinishComposingTextCommand;
    }

    @Override
    public int hashCode() {
        // Hashes the Kotlin class object, so all instances share one hash code, which keeps
        // hashCode consistent with equals.
        return Reflection.getOrCreateKotlinClass(FinishComposingTextCommand.class).hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "FinishComposingTextCommand()";
    }
}
