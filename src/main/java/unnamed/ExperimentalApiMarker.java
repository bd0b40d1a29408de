/*
 * Requires callers to opt in before using APIs it marks; kept in class files but not at runtime.
 */
package unnamed;

import java.lang.annotation.RetentionPolicy;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;

@Retention(AnnotationRetention.BINARY)
@java.lang.annotation.Retention(RetentionPolicy.CLASS)
@RequiresOptIn(message = "This API is experimental and is likely to change in the future.")
public @interface ExperimentalApiMarker {}
