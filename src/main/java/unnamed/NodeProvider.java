/*
 * Declares one getter, getNode, whose d result is marked non-null.
 */
package unnamed;

public interface NodeProvider {
    @NotNull
    androidx.compose.ui.g.d getNode();
}
