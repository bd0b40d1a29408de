/*
 * Contract for checking whether tracing is active and bracketing traced events.
 */
package unnamed;

@Traced
public interface TraceController {
    boolean isTraceInProgress();

    void traceEventEnd();

    void traceEventStart(int key, int flags, int extraFlags, @NotNull String info);
}
