package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Each color depends only on enabled; composer and changed belong to the Compose runtime and must
 * be passed through unchanged.
 */
@mge
public interface BumpupChipColors {
    @ii2
    @NotNull
    iie<sa2> badgeColor(boolean enabled, @m6a androidx.compose.runtime.a composer, int changed);

    @ii2
    @NotNull
    iie<sa2> containerColor(boolean enabled, @m6a androidx.compose.runtime.a composer, int changed);

    @ii2
    @NotNull
    iie<sa2> iconColor(boolean enabled, @m6a androidx.compose.runtime.a composer, int changed);

    @ii2
    @NotNull
    iie<sa2> textColor(boolean enabled, @m6a androidx.compose.runtime.a composer, int changed);
}
