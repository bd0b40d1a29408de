/*
 * Contract for objects that expose a non-null label and a non-null name as strings.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface LabelledName {

    @NotNull String getLabel();

    @NotNull String getName();

}
