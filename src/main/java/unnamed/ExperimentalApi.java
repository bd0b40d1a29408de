/*
 * Opt-in marker: Kotlin code that uses annotated API must opt in. The marker is kept in class
 * files but is not visible through reflection at run time.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;

@KotlinRetention(AnnotationRetention.BINARY)
@Retention(RetentionPolicy.CLASS)
@RequiresOptIn(message = "This material API is experimental and is likely to change or to be removed in the future.")
public @interface ExperimentalApi {
}
