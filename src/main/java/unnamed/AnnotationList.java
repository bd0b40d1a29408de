/*
 * Runtime-retained, documented annotation for types that carries an array of annotation classes,
 * empty when none is given.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Documented
@Target({ElementType.TYPE})
public @interface AnnotationList {
    Class<? extends Annotation>[] value() default {};
}
