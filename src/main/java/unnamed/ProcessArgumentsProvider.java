/*
 * Supplies a list of string input arguments through a single accessor.
 */
package unnamed;

import java.util.List;

public interface ProcessArgumentsProvider {

  List<String> getInputArguments();

}
