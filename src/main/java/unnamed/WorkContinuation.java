package unnamed;

import androidx.annotation.RestrictTo;
import androidx.work.WorkInfo;

import java.util.Collections;
import java.util.List;

public abstract class WorkContinuation {
    /**
     * Appends a single {@link WorkRequest} by delegating to {@link #then(List)}.
     */
    public final @NonNull WorkContinuation then(@NonNull WorkRequest work) {
        return then(Collections.singletonList(work));
    }

    public abstract @NonNull WorkContinuation then(@NonNull List<WorkRequest> work);
    
    /**
     * Enqueues this {@code WorkContinuation}.
     */
    public abstract @NonNull Operation2 enqueue();

    @NonNull
    public abstract com.google.common.util.concurrent.x0<List<WorkInfo>> getWorkInfos();

    @NonNull
    public abstract androidx.lifecycle.p<List<WorkInfo>> getWorkInfosLiveData();

    /**
     * Combines the given continuations through the first one's {@link #combineInternal(List)}.
     */
    public static @NonNull WorkContinuation combine(@NonNull List<WorkContinuation> continuations) {
        // An empty list throws IndexOutOfBoundsException from get(0). The whole list, including
        // the first element, is passed on.
        return continuations.get(0).combineInternal(continuations);
    }

    /**
     * Restricted to the library group. Callers go through combine, which picks the receiver.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected abstract @NonNull WorkContinuation combineInternal(
            @NonNull List<WorkContinuation> continuations);

}
