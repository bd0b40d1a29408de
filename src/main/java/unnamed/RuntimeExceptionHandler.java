/*
 * Receives OptimizelyRuntimeException errors and does nothing with them, so reported errors go no
 * further.
 */
package unnamed;

import com.optimizely.ab.OptimizelyRuntimeException;

public class RuntimeExceptionHandler implements ExceptionHandler {
    @Override
    public <T extends OptimizelyRuntimeException> void handleError(T exception) {
    }
}
