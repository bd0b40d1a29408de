/*
 * Runtime-retained type qualifier that is the default for explicitly written lower and upper
 * bounds. Its parents in the qualifier hierarchy are BaseQualifier and TypeBoundQualifier.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

@DefaultLocationsFor({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@QualifierParents({BaseQualifier.class, TypeBoundQualifier.class})
public @interface TypeBoundAnnotation {
}
