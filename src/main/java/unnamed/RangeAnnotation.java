/*
 * Class-level annotation recording a key with a start and end offset, retained at runtime for
 * reflection. It may be applied several times to one class, and the repeated instances are
 * gathered into RangeAnnotationContainer, whose value array holds them.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@KotlinRetention(AnnotationRetention.RUNTIME)
@Repeatable(RangeAnnotation.RangeAnnotationContainer.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@KotlinTarget(allowedTargets = AnnotationTarget.CLASS)
@CompilerApiMarker
@KotlinRepeatable
public @interface RangeAnnotation {
   int key();

   int startOffset();

   int endOffset();

   @KotlinRetention(AnnotationRetention.RUNTIME)
   @Retention(RetentionPolicy.RUNTIME)
   @Target(ElementType.TYPE)
   @KotlinTarget(allowedTargets = AnnotationTarget.CLASS)
   @KotlinRepeatableContainer
   public @interface RangeAnnotationContainer {
      RangeAnnotation[] value();
   }
}
