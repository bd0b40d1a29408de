/*
 * Declares the operations for driving an on-screen keyboard: showing and hiding it, forwarding key
 * events, pushing selection, composition and extracted-text changes to it, and restarting input.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.ExtractedText;
import org.jetbrains.annotations.NotNull;

public interface SoftInputController {
    void showSoftInput();

    void hideSoftInput();

    void updateExtractedText(int token, @NotNull ExtractedText text);

    void sendKeyEvent(@NotNull KeyEvent keyEvent);

    void updateSelection(
            int selectionStart,
            int selectionEnd,
            int compositionStart,
            int compositionEnd);

    void restartInput();
}
