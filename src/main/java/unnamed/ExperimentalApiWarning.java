/*
 * Opt-in marker whose unacknowledged use yields a compiler warning, not an error.
 */
package unnamed;

import androidx.annotation.RequiresOptIn;

@RequiresOptIn(
        level = RequiresOptIn.Level.WARNING
)
public @interface ExperimentalApiWarning {
}
