/*
 * Runtime-retained Checker Framework qualifier for type uses and type parameters, allowed only on
 * explicit lower and upper bounds, and tagged with SupertypeQualifier naming TypeUseNames.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

@ApplicableLocations(value = {TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SupertypeQualifier(TypeUseNames.class)
public @interface TypeParameterBound {
}
