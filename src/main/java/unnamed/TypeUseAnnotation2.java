/*
 * A documented, runtime-retained annotation for type uses and type parameters, qualified through
 * QualifierType with TypeUseTarget.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@QualifierType(TypeUseTarget.class)
public @interface TypeUseAnnotation2 {
}
