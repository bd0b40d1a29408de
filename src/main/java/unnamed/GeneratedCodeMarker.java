/*
 * Uninstantiable final class, hidden from callers through deprecation at hidden level.
 */
package unnamed;

import kotlin.DeprecationLevel;

@DeprecatedHidden(level = DeprecationLevel.HIDDEN, message = "Inserted into generated code and should not be used directly")
public final class GeneratedCodeMarker {
    private GeneratedCodeMarker() {
    }
}
