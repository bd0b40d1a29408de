/*
 * Runnable carrying a mutable submission time and task context. The no-argument constructor uses 0
 * and SchedulerTasks.NonBlockingContext, and the mode is read from the context.
 */
package unnamed;

@CoroutineInternal
public abstract class Task3 implements Runnable {

    @SingletonInstance
    public long submissionTime;

    @SingletonInstance
    @NotNull
    public SchedulerTaskContext taskContext;
    public Task3(long submissionTime, @NotNull SchedulerTaskContext taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }

    public Task3() {
        this(0L, SchedulerTasks.NonBlockingContext);
    }

    public final int getMode$kotlinx_coroutines_core() {
        return this.taskContext.getTaskMode();
    }
}
