/*
 * An annotation for methods or other annotations that stands for two previews, Light and Dark, so
 * one tag renders both. It is kept in class files but is not visible at runtime.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@KotlinRetention(AnnotationRetention.BINARY)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.ANNOTATION_TYPE})
@KotlinTarget(
    allowedTargets = {AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.FUNCTION}
)
@Preview.Container({
    @Preview(name = "Light"),
    // 33: night mode combined with the normal UI type
    @Preview(name = "Dark", uiMode = 33)
})
public @interface ThemePreview {}
