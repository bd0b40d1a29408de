/*
 * Runtime-retained annotation for fields, methods and parameters, meta-annotated as javax Nonnull
 * with When.UNKNOWN, marking nullability as undetermined.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.annotation.Nonnull;
import javax.annotation.meta.When;

@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Nonnull(when = When.UNKNOWN)
@zt5
@cxf
@interface UnknownNullability {
}
