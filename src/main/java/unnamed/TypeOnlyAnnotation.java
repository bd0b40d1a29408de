/*
 * Meant for type usages only: Kotlin may apply it only to types, and the empty Java target list
 * forbids Java declarations. Source retention drops it when compiling.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.annotation.MustBeDocumented;

@MustBeDocumented
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({})
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.TYPE)
public @interface TypeOnlyAnnotation {}
