/*
 * Supplies the platform's default key mapping for text fields, adding Alt-based line and document
 * navigation on top of the common mapping. The mapping instance is built once and returned by the
 * getter. For each key event it checks Shift+Alt first, then Alt alone, maps the arrow keys to
 * commands, and defers to the shared default mapping for everything else.
 */
package unnamed;

import android.view.KeyEvent;

import androidx.compose.foundation.text.KeyCommand;
import androidx.compose.foundation.text.KeyMappingKt;

public final class PlatformKeyMapping {
    @NotNull
    private static final KeyMapping platformDefaultKeyMapping = new KeyMapping() {
        @Override
        @MaybeNull
        public KeyCommand map_ZmokQxo(@NotNull KeyEvent event) {
            boolean shiftPressed = KeyEventUtils.isShiftPressed_ZmokQxo(event);
            // command stays null for any key outside these arrow combinations, such as Alt+A, so
            // the fallback at the end handles it.
            KeyCommand command = null;
            // Shift+Alt must be tested before plain Alt, since an event with both would otherwise
            // match the Alt branch and move instead of select; Shift+Alt+Up yields SELECT_HOME
            // while Alt+Up yields HOME.
            if (shiftPressed && KeyEventUtils.isAltPressed_ZmokQxo(event)) {
                long key = KeyEventUtils.getKey_ZmokQxo(event);
                DirectionKeys keys = DirectionKeys.INSTANCE;
                // Left and right select to the line edges; up and down select to the start and end
                // of the text.
                if (KeyCode.equals_impl0(key, keys.getDirectionLeft_EK5gGoQ())) {
                    command = KeyCommand.SELECT_LINE_LEFT;
                } else if (KeyCode.equals_impl0(key, keys.getDirectionRight_EK5gGoQ())) {
                    command = KeyCommand.SELECT_LINE_RIGHT;
                } else if (KeyCode.equals_impl0(key, keys.getDirectionUp_EK5gGoQ())) {
                    command = KeyCommand.SELECT_HOME;
                } else if (KeyCode.equals_impl0(key, keys.getDirectionDown_EK5gGoQ())) {
                    command = KeyCommand.SELECT_END;
                }
            } else if (KeyEventUtils.isAltPressed_ZmokQxo(event)) {
                long key = KeyEventUtils.getKey_ZmokQxo(event);
                DirectionKeys keys = DirectionKeys.INSTANCE;
                if (KeyCode.equals_impl0(key, keys.getDirectionLeft_EK5gGoQ())) {
                    command = KeyCommand.LINE_LEFT;
                } else if (KeyCode.equals_impl0(key, keys.getDirectionRight_EK5gGoQ())) {
                    command = KeyCommand.LINE_RIGHT;
                } else if (KeyCode.equals_impl0(key, keys.getDirectionUp_EK5gGoQ())) {
                    command = KeyCommand.HOME;
                } else if (KeyCode.equals_impl0(key, keys.getDirectionDown_EK5gGoQ())) {
                    command = KeyCommand.END;
                }
            }
            // Fall back to the common mapping when no Alt shortcut matched
            return command == null ? KeyMappingKt.getDefaultKeyMapping().map_ZmokQxo(event) : command;
        }
    };

    @NotNull
    public static final KeyMapping getPlatformDefaultKeyMapping() {
        return platformDefaultKeyMapping;
    }
}
