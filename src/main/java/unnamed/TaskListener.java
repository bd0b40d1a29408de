/*
 * Callback receiving either a ResultInfo or an error code with its exception.
 */
package unnamed;

public interface TaskListener {
    void reportResult(@NotNull TaskResult.ResultInfo result);

    void reportFailure(int errorCode, @NotNull Exception cause);
}
