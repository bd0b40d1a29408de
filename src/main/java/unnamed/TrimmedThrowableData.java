/*
 * Copies a Throwable and its chain of causes into immutable nodes that keep only the localized
 * message, the class name and a trimmed stack trace. The factory first walks getCause() and pushes
 * each throwable onto a stack. It then pops them, so the innermost cause is built first and each
 * outer node links to the node built just before it.
 */
package unnamed;

import java.util.Stack;

/** A trimmed copy of a {@link Throwable} and its chain of causes. */
public class TrimmedThrowableData
{
    private TrimmedThrowableData(final String localizedMessage, final String className,
                                 final StackTraceElement[] stackTraceElements, @MayBeNull final TrimmedThrowableData cause)
    {
        this.localizedMessage = localizedMessage;
        this.className = className;
        this.stacktrace = stackTraceElements;
        this.cause = cause;
    }

    @MayBeNull
    public final TrimmedThrowableData cause;
    public final String localizedMessage;
    public final String className;
    public final StackTraceElement[] stacktrace;


    public static TrimmedThrowableData makeTrimmedThrowableData(Throwable throwable, final StackTraceTrimmer stackTraceTrimmer)
    {
        TrimmedThrowableData causeTrimmedThrowableData = null;
        final Stack<Throwable> throwableStack = new Stack<>();
        // A null throwable leaves the stack empty, so the factory returns null.
        while (null != throwable)
        {
            throwableStack.push(throwable);
            throwable = throwable.getCause();
        }

        // Build from the innermost cause outwards so each entry links to its cause.
        while (!throwableStack.isEmpty())
        {
            final Throwable curThrowable = throwableStack.pop();
            // Each throwable's own trace is trimmed separately by the supplied trimmer.
            final StackTraceElement[] trimmedStackTrace =
                stackTraceTrimmer.getTrimmedStackTrace(curThrowable.getStackTrace());

            causeTrimmedThrowableData =
                new TrimmedThrowableData(curThrowable.getLocalizedMessage(),
                                         curThrowable.getClass().getName(),
                                         trimmedStackTrace,
                                         causeTrimmedThrowableData);
        }

        // The outermost throwable's node is returned. For A caused by B, the stack gets A then B;
        // B is popped first with a null cause, then A is built with B as its cause.
        return causeTrimmedThrowableData;
    }
}
