/*
 * Marker annotation for classes, kept in class files but not visible by reflection at run time;
 * the Kotlin meta-annotations declare the same class-only target and binary retention.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@KotlinTarget(
   allowedTargets = {AnnotationTarget.CLASS}
)
@SinceKotlinVersion(
   version = "1.3"
)
@KotlinRetention(
   AnnotationRetention.BINARY
)
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface ClassMarker {
}
