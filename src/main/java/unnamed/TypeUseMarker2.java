/*
 * A runtime-retained marker annotation with no elements, allowed on type uses and type parameters
 * and included in generated docs.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SupertypeQualifiers({})
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@HierarchyDefault
@HiddenQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeUseMarker2 {
}
