/*
 * Opt-in marker that can only annotate annotation classes, so annotations carrying it require
 * callers to opt in. It is kept in compiled binaries but is not visible at runtime.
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
@KotlinRetention(AnnotationRetention.BINARY)
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
@KotlinTarget(allowedTargets = {AnnotationTarget.ANNOTATION_CLASS})
@SinceKotlin(version = "1.8")
@RequiresOptIn
public @interface ExperimentalMarker2 {
}
