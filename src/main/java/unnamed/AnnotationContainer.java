/*
 * A documented meta-annotation, kept at runtime, that may only be placed on annotation types and
 * holds an array of annotation classes.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface AnnotationContainer {
    Class<? extends Annotation>[] value();
}
