package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

/**
 * A qualifier applied by default to exception parameters.
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
@TypeQualifierNickname
@ImplicitFor(TypeUseLocation.EXCEPTION_PARAMETER)
@TypeQualifierValidatedBy(ExceptionParameterValidator.class)
public @interface ExceptionParameterQualifier {}
