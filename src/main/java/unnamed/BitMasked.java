/*
 * Limited to functions and constructors on the Kotlin side and to methods and constructors on the
 * Java side; runtime retention keeps the single bitMask value readable by reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

/**
 * Carries a bit mask for the annotated function or constructor.
 */
@KotlinTarget(allowedTargets = {
        AnnotationTarget.FUNCTION,
        AnnotationTarget.CONSTRUCTOR,
})
@AnnotationMarker
@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.METHOD,
        ElementType.CONSTRUCTOR,
})
public @interface BitMasked {
    int bitMask();
}
