/*
 * Marker annotation kept at runtime and limited to classes, with the same class-only restriction
 * declared for Kotlin code.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@KotlinTarget(allowedTargets = AnnotationTarget.CLASS)
public @interface ClassScopedAnnotation {
}
