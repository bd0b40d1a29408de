package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpRoute {

    /**
     * The HTTP method of the route
     */
    String method();

    /**
     * The path of the route
     */
    String path() default "";

    /**
     * Whether the route has a request body
     */
    boolean hasBody() default false;

}
