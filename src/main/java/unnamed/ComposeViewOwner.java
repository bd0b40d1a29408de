/*
 * Gives access to density, text input, semantics and key-event sending; the test-only
 * measure-and-layout hook does nothing unless overridden.
 */
package unnamed;

import android.view.KeyEvent;

public interface ComposeViewOwner {
    @NotNull
    Density getDensity();

    @NotNull
    TextInputService getTextInputService();

    @NotNull
    SemanticsOwner getSemanticsOwner();

    boolean sendKeyEvent_ZmokQxo(@NotNull KeyEvent keyEvent);

    @TestOnly
    default void measureAndLayoutForTest() {
    }
}
