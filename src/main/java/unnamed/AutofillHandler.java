/*
 * Lets callers start or cancel an autofill request for a single node.
 */
package unnamed;

import androidx.compose.ui.ExperimentalComposeUiApi;

import org.jetbrains.annotations.NotNull;

@ExperimentalComposeUiApi
public interface AutofillHandler {
    public void requestAutofillForNode(@NotNull km0 node);

    public void cancelAutofillForNode(@NotNull km0 node);
}
