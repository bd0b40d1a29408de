/*
 * Runtime-retained annotation for types, meta-annotated with Nonnull and QualifierMeta, plus a
 * QualifierDefault that lists fields, methods and parameters.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@QualifierDefault({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Nonnull
@QualifierMeta
@interface ExposedMemberMarker {
}
