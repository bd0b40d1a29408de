/*
 * Holds one private string constant, survey, which nothing outside this class can read.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class SurveyConstants {

    @NotNull
    private static final String SURVEY_BFF = "survey";
}
