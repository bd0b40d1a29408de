package unnamed;

@qj4
public interface AutofillHandler {
    /**
     * Starts autofill for a single node; cancelAutofillForNode undoes it for that node.
     */
    public void requestAutofillForNode(@y3a km0 node);

    public void cancelAutofillForNode(@y3a km0 node);
}
