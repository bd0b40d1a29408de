/*
 * Finds a list item's current index by key, preferring its last known position to avoid a full
 * lookup.
 */
package unnamed;

import androidx.compose.foundation.ExperimentalFoundationApi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ListIndexKt {
    @ExperimentalFoundationApi
    public static final int findIndexByKey(
        @NotNull dm7 itemProvider,
        @Nullable Object key,
        int lastKnownIndex
    ) {
        // A null key or an empty list leaves the last known index as it is.
        if (key != null && itemProvider.getItemCount() != 0) {
            if (lastKnownIndex < itemProvider.getItemCount() && ms6.areEqual(key, itemProvider.getKey(lastKnownIndex))) {
                return lastKnownIndex;
            } else {
                int index = itemProvider.getIndex(key);
                // Example: lastKnownIndex 5 whose key no longer matches, and getIndex gives 8, so
                // the result is 8. If getIndex gives -1, the result stays 5.
                return index != -1 ? index : lastKnownIndex;
            }
        } else {
            return lastKnownIndex;
        }
    }
}
