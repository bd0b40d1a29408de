/*
 * Checker Framework type qualifier that is kept at run time and can be used on type uses and type
 * parameters. It applies by default at lower bounds and is declared a subtype of ParentQualifier.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@DefaultForLocation(TypeUseLocation.LOWER_BOUND)
@SubtypeOfQualifier(ParentQualifier.class)
public @interface LowerBoundTypeUse {
}
