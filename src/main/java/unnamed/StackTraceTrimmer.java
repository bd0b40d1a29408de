/*
 * Declares one method that maps a stack trace to a trimmed array.
 */
package unnamed;

public interface StackTraceTrimmer {
    StackTraceElement[] getTrimmedStackTrace(final StackTraceElement[] trace);
}
