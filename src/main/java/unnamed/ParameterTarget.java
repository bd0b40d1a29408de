/*
 * Annotation that, placed on a package or class, makes method parameters in that scope default to
 * JSR-305 @Nonnull; kept at runtime.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.Nonnull;
import javax.annotation.meta.TypeQualifierDefault;

@TypeQualifierDefault(ElementType.PARAMETER)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Nonnull
public @interface ParameterTarget {}
