package unnamed;

import org.jetbrains.annotations.NotNull;

@qj4
public interface AutofillHandler {
    /**
     * Starts autofill for a single node; cancelAutofillForNode undoes it for that node.
     */
    public void requestAutofillForNode(@NotNull km0 node);

    public void cancelAutofillForNode(@NotNull km0 node);
}
