/*
 * Adds the API 24 input-connection calls to the base wrapper, forwarding each one to the current
 * delegate and returning false or null when no delegate is available.
 */
package unnamed;

import android.os.Handler;
import android.view.inputmethod.InputConnection;

@RequiresApi(24)
class InputConnectionWrapperApi24 extends BaseInputConnectionWrapper {

    public InputConnectionWrapperApi24(@NotNull InputConnection delegate, @NotNull Function0<Unit> onCloseDelegate) {
        super(delegate, onCloseDelegate);
    }

    /**
     * Closing goes through closeConnection, which the platform offers from API 24.
     */
    @Override
    protected final void closeDelegate(@NotNull InputConnection closeDelegate) {
        closeDelegate.closeConnection();
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        // The delegate is read once into a local so that the null check and the call use the same
        // reference.
        InputConnection delegate = getDelegate();
        return delegate != null ? delegate.deleteSurroundingTextInCodePoints(beforeLength, afterLength) : false;
    }

    @Override
    @Nullable
    public final Handler getHandler() {
        InputConnection delegate = getDelegate();
        return delegate != null ? delegate.getHandler() : null;
    }
}
