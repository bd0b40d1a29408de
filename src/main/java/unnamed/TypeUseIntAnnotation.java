/*
 * Type-use qualifier that carries an int and applies to receivers, parameters and returns. It is
 * retained at runtime and declared a subtype of TypeUseMarker4.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

@Target({ElementType.TYPE_USE})
@QualifierLocations({TypeUseLocation.RECEIVER, TypeUseLocation.PARAMETER, TypeUseLocation.RETURN})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@SubtypeQualifier(TypeUseMarker4.class)
public @interface TypeUseIntAnnotation {
    // Defaults to -1 when no value is given.
    int value() default -1;
}
