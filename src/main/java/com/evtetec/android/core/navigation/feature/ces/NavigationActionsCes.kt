/*
 * Builds the survey intent, with a default survey id when none is given.
 */
package com.evtetec.android.core.navigation.feature.ces

import android.content.Intent
import com.evtetec.android.core.navigation.HzActionIntent

object NavigationActionsCes {

    private const val CES_ACTION = "horizon.action.ces.open"

    /**
     * A null surveyQuestion is still put, through the Serializable overload, so the extra exists
     * even without a question.
     */
    fun openCes(
        surveyId: String = "CARS_SEARCH_RELEVANCY_SURVEY",
        surveyQuestion: Int? = null,
    ): Intent =
        HzActionIntent(CES_ACTION)
            .putExtra("horizon.ces.id", surveyId)
            .putExtra("horizon.ces.question", surveyQuestion)
}
