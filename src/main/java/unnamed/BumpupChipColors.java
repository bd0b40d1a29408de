/*
 * Composable color source for a chip's badge, container, icon and text. Each color is picked from
 * the enabled flag and returned as an iie<sa2> value.
 */
package unnamed;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Stable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Stable
public interface BumpupChipColors {
    /**
     * Call only during composition, passing the current composer and the changed flags that
     * Compose supplies.
     */
    @Composable
    @NotNull
    iie<sa2> badgeColor(boolean enabled, @Nullable androidx.compose.runtime.a composer, int changed);

    @Composable
    @NotNull
    iie<sa2> containerColor(boolean enabled, @Nullable androidx.compose.runtime.a composer, int changed);

    @Composable
    @NotNull
    iie<sa2> iconColor(boolean enabled, @Nullable androidx.compose.runtime.a composer, int changed);

    @Composable
    @NotNull
    iie<sa2> textColor(boolean enabled, @Nullable androidx.compose.runtime.a composer, int changed);
}
