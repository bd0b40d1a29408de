/*
 * Marker annotation that may only be placed on constructors. It is kept in class files but not
 * visible at runtime, with matching Kotlin target and retention declared.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.CONSTRUCTOR})
@KotlinTarget(allowedTargets = AnnotationTarget.CONSTRUCTOR)
@KotlinRetention(AnnotationRetention.BINARY)
public @interface ConstructorOnly {
}
