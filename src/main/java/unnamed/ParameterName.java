/*
 * Parameter annotation with a required string value, readable through reflection at runtime and
 * marked as processed by ParameterNameProcessor.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ProcessedBy(ParameterNameProcessor.class)
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface ParameterName {
    String value();
}
