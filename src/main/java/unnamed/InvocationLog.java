/*
 * Contract for a log of Mockito invocations that supports appending, reading everything, testing
 * emptiness, clearing, and dropping the last entry.
 */
package unnamed;

import java.util.List;

import org.mockito.invocation.Invocation;

public interface InvocationLog {

    void add(Invocation invocation);

    List<Invocation> getAll();

    boolean isEmpty();

    void clear();

    void removeLast();
}
