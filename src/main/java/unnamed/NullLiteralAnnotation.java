/*
 * Runtime-retained qualifier annotation with an empty Target, so it cannot be placed on any
 * declaration or type use. It is tied to the null literal kind and defaults to lower bounds for
 * Void.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
@LiteralKindTarget(LiteralKind.NULL)
@TypeUseLocationDefault(types = Void.class, value = TypeUseLocation.LOWER_BOUND)
@TypeQualifierDefault({})
@TypeQualifierValue
@CheckerQualifier
public @interface NullLiteralAnnotation {}
