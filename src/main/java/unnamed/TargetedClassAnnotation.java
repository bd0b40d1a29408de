/*
 * Annotation kept at runtime for classes and type uses; it names an ElementSerializer class
 * through with.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@Documented
@KotlinTarget(allowedTargets = {AnnotationTarget.PROPERTY, AnnotationTarget.CLASS, AnnotationTarget.TYPE})
@Target({ElementType.TYPE, ElementType.TYPE_USE})
@Experimental
public @interface TargetedClassAnnotation {
    // Defaults to ElementSerializer.class itself when no other class is given.
    Class<? extends ElementSerializer<?>> with() default ElementSerializer.class;
}
