/*
 * Runtime-visible annotation for methods and constructors that carries string arrays. It can be
 * repeated, and Java gathers repeated uses into the nested Container.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeMarker
@QualifierAnnotation(qualifier = MethodAliases.class)
@Documented
@Repeatable(MethodAlias.Container.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface MethodAlias {
    @TypeMarker
    @QualifierAnnotation(qualifier = MethodAliases.class)
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    public @interface Container {
        MethodAlias[] value();
    }

    // Required element tagged with the attribute name "value", alongside the separate value
    // element below.
    @AttributeName("value")
    @Required
    String[] map();

    String[] value();
}
