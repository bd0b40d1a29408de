/*
 * A fluent builder for a Mockito session. Each configuration call returns the builder, and
 * startMocking ends the chain; it may throw if a previous session was left unfinished.
 */
package unnamed;

import org.mockito.exceptions.misusing.UnfinishedMockingSessionException;
import org.mockito.quality.Strictness;

@CheckReturnValue
public interface MockitoSessionBuilder {
  MockitoSessionBuilder initMocks(Object testClassInstance);

  MockitoSessionBuilder initMocks(Object... testClassInstance);

  MockitoSessionBuilder strictness(Strictness strictness);

  MockitoSessionBuilder logger(Logger3 logger);

  MockitoSessionBuilder name(String name);

  MockitoSession startMocking() throws UnfinishedMockingSessionException;
}
