/*
 * Type qualifier for strings that must match a regular expression, given as value, with optional
 * Pattern flags.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.meta.When;

@TypeQualifier(applicableTo = String.class)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface PatternMatches {
    @Nonnull
    String value();

    int flags() default 0;

    class Validator implements TypeQualifierValidator<PatternMatches> {
        public Validator() {}

        @Override
        public When forConstantValue(PatternMatches patternMatches, Object constant) {
            // Compiles the pattern on every call and needs a full match rather than a find;
            // pattern [a-z]+ gives ALWAYS for abc and NEVER for abc1. A non-String constant raises
            // ClassCastException.
            Matcher m = Pattern.compile(patternMatches.value(), patternMatches.flags()).matcher((String)constant);
            return m.matches() ? When.ALWAYS : When.NEVER;
        }
    }
}
