package unnamed;

import androidx.annotation.RequiresOptIn;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks APIs that callers must explicitly opt in to before using them.
 */

@RequiresOptIn
@Retention(RetentionPolicy.CLASS)
public @interface ExperimentalFeature {
}
