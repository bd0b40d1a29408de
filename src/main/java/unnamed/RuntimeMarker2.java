/*
 * Member-less marker annotation kept at runtime, so reflection can detect it.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.RUNTIME)
@MarkerAnnotation
public @interface RuntimeMarker2 {
}
