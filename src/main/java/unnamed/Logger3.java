/*
 * Contract with a single method that takes a log message string.
 */
package unnamed;

@x3a
public interface Logger3 {
    void log(String message);
}
