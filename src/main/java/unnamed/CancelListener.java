/*
 * Callback interface with a single no-argument onCanceled hook.
 */
package unnamed;

public interface CancelListener {
    void onCanceled();
}
