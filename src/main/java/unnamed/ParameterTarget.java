package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.Nonnull;

/**
 * Marker annotation with no members, limited to parameters and kept at runtime so reflection can
 * see it.
 */
@bxf(ElementType.PARAMETER)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Nonnull
public @interface ParameterTarget {}
