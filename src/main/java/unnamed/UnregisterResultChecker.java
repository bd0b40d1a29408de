/*
 * A task continuation that returns null for a true unregister result and throws an ApiException
 * for false.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

final class UnregisterResultChecker implements TaskContinuation {

    @Override
    public final Object then(@NonNullValue Task task) throws Exception {
        // getResult throws if the task itself failed, so that failure propagates.
        if (((Boolean) task.getResult()).booleanValue()) {
            return null;
        }
        throw new ApiException(new Status(13, "listener already unregistered"));
    }
}
