/*
 * Declares an annotation that stays visible at runtime on types and lists annotation classes.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProvidedTypes {
   /**
    * The empty default lets the annotation be written without arguments.
    */
   Class<? extends Annotation>[] value() default {};
}
