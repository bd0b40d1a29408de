/*
 * Declares one read-only accessor that returns a non-null text description.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

public interface Describable {
    @RecentlyNonNull
    String getDescription();
}
