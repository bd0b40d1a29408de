/*
 * A type classifier that also exposes its upper bound types as a non-null collection.
 */
package unnamed;

import java.util.Collection;

public interface UpperBoundsHolder extends TypeClassifier {
    @NotNull
    Collection<UpperBoundType> getUpperBounds();
}
