/*
 * Gives access to an element's annotations, one at a time by annotation class or all together as
 * an array.
 */
package unnamed;

import java.lang.annotation.Annotation;

public interface AnnotatedTarget {
    <T extends Annotation> T getAnnotation(Class<T> annotationClass);

    Annotation[] getAnnotations();
}
