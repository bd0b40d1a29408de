/*
 * Argument provider that always reports no input arguments, as an empty list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

class NoInputArgumentsProvider implements ProcessArgumentsProvider {
    @Override
    public List<String> getInputArguments() {
        return Collections.emptyList();
    }
}
