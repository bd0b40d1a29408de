/*
 * Runtime-retained field annotation holding three strings, from, subsequence and to. None has a
 * default, so every use must supply all three.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldMapping {
    @MappingValue
    String from();

    @MappingValue
    String subsequence();

    @MappingValue
    String to();
}
