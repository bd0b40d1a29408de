/*
 * Composable colour source for a switch. It returns thumb, tick and track colours as State2
 * values, chosen by the enabled flag and, for tick and track, the active flag.
 */
package unnamed;

@StaticMemberAnnotation
public interface SwitchColors {
    @Composable
    @NotNull
    State2<ComposeColor> thumbColor(boolean enabled, @Nullable androidx.compose.runtime.Composer composer, int changed);

    @Composable
    @NotNull
    State2<ComposeColor> tickColor(boolean enabled, boolean active, @Nullable androidx.compose.runtime.Composer composer, int changed);

    @Composable
    @NotNull
    State2<ComposeColor> trackColor(boolean enabled, boolean active, @Nullable androidx.compose.runtime.Composer composer, int changed);
}
