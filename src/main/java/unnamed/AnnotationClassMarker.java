/*
 * Source-retained meta-annotation that can only be placed on annotation types, carrying an
 * optional list of strings and an open flag that defaults to false.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@KotlinRetention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.ANNOTATION_TYPE)
@KotlinTarget(allowedTargets = AnnotationTarget.ANNOTATION_CLASS)
public @interface AnnotationClassMarker {
    String[] value() default {};

    boolean open() default false;
}
