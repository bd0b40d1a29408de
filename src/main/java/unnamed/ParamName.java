package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Individually naming a parameter
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ParamName {

    /**
     * The value for naming this parameter
     */
    String value();

    /**
     * Whether the value is encoded
     *
     * @see #value()
     */
    boolean encoded() default false;

}
