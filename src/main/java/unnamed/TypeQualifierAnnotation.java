/*
 * Runtime-retained annotation usable on type uses and type parameters; it declares no elements and
 * carries an empty TypeQualifierDefault.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
@TypeQualifierDefault({})
public @interface TypeQualifierAnnotation {

}
