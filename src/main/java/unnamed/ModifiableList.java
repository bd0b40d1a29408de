/*
 * Random-access raw list that can be frozen, asked whether it is still modifiable, and copied with
 * a given capacity.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface ModifiableList extends List, RandomAccess {
    void makeImmutable();

    boolean isModifiable();

    ModifiableList mutableCopyWithCapacity(int capacity);
}
