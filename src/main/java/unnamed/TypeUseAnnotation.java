/*
 * Memberless annotation that Kotlin may place only on type usages. Its empty Java Target stops
 * Java code from applying it anywhere, and it is kept in class files only.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@KotlinRetention(AnnotationRetention.BINARY)
@Retention(RetentionPolicy.CLASS)
@Target({})
@KotlinTarget(allowedTargets = {AnnotationTarget.TYPE})
public @interface TypeUseAnnotation {
}
