/*
 * Links a child job to the job that owns this node. Cancellation reported by the child is passed
 * up to that job, and when the node is invoked the child is told its parent was cancelled.
 */
package unnamed;

import kotlinx.coroutines.d0;

public final class ChildHandleNode extends JobNode implements ChildHandle {

    @SingletonInstance
    @NotNull
    public final kotlinx.coroutines.h childJob;

    public ChildHandleNode(@NotNull kotlinx.coroutines.h childJob) {
        this.childJob = childJob;
    }

    @Override
    public boolean childCancelled(@NotNull Throwable cause) {
        return getJob().childCancelled(cause);
    }

    @Override
    @NotNull
    public d0 getParent() {
        return getJob();
    }

    @Override
    public void invoke(@Nullable Throwable cause) {
        // The cause argument is not used; the child is handed the owning job instead.
        childJob.parentCancelled(getJob());
    }
}
