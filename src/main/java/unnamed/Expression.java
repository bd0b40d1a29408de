/*
 * Runtime-visible annotation for fields, methods and constructors that carries an expression
 * string plus optional imports.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
@TargetAnnotation(allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.FIELD, AnnotationTarget.CONSTRUCTOR})
public @interface Expression {

    // Required; there is no default, so every use must supply it.
    String expression();

    // Empty unless given.
    String[] imports() default {};

}
