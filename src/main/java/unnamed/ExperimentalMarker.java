/*
 * A meta-annotation that can only be placed on annotation types. RequiresOptIn makes Kotlin code
 * that uses anything it marks opt in first. CLASS and BINARY retention keep it in class files but
 * not at runtime.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Experimental
@Documented
@Retention(value = RetentionPolicy.CLASS)
@KotlinTarget(allowedTargets = AnnotationTarget.ANNOTATION_CLASS)
@Target(value = {ElementType.ANNOTATION_TYPE})
@KotlinRetention(value = AnnotationRetention.BINARY)
@SinceVersion(version = "1.8")
@RequiresOptIn
public @interface ExperimentalMarker {
}
