package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marker annotation with no members, limited to parameters and kept at runtime so reflection can
 * see it.
 */
@bxf(ElementType.PARAMETER)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@y2a
public @interface ParameterTarget {}
