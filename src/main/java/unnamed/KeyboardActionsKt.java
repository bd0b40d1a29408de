package unnamed;

import androidx.compose.foundation.text.KeyboardActions;

public final class KeyboardActionsKt {

    /**
     * Construct {@link KeyboardActions} with only one action that will be triggered regardless of which action is pressed
     */
    @NotNull
    public static final KeyboardActions KeyboardActions(@NotNull final UnaryFunction<? super KeyboardActionScope, Unit> onAction) {
        // The same callback fills all six action slots, so every IME action runs onAction.
        return new KeyboardActions(onAction, onAction, onAction, onAction, onAction, onAction);
    }
}
