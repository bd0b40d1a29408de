/*
 * Meta-annotation kept at runtime and allowed only on annotation types; it names the qualifier
 * annotation class those types expect.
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
@Target(ElementType.ANNOTATION_TYPE)
public @interface QualifiedBy {

    /** The expected qualifier. */
    Class<? extends Annotation> qualifier();
}
