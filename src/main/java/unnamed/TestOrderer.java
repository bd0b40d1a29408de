/*
 * Contract for reordering tests by a given strategy; it may throw InvalidOrderingException.
 */
package unnamed;

import org.junit.runner.manipulation.InvalidOrderingException;

public interface TestOrderer extends TestSortable {
    void order(TestOrderingStrategy strategy) throws InvalidOrderingException;
}
