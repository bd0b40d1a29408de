/*
 * Adapts a LogSink to Logger2 by passing each message straight through.
 */
package unnamed;

public class LoggerAdapter implements Logger2 {

    private final LogSink logger;

    public LoggerAdapter(LogSink logger) {
        this.logger = logger;
    }

    @Override
    public void log(String message) {
        logger.log(message);
    }
}
