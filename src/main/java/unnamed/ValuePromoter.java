/*
 * Abstract reader callback whose mutable static INSTANCE slot starts null.
 */
package unnamed;

import java.io.IOException;

public abstract class ValuePromoter {
    public static ValuePromoter INSTANCE;

    public abstract void promoteNameToValue(JsonTokenReader reader) throws IOException;
}
