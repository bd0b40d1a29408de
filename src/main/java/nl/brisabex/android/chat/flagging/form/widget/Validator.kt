/*
 * Joins the three ReportUserFormModel checks into one result and holds the length bounds the
 * feedback check uses.
 */
package nl.brisabex.android.chat.flagging.form.widget

import nl.brisabex.android.chat.flagging.form.model.ReportUserFormModel

class Validator {

    fun validate(input: ReportUserFormModel): Boolean {
        // && stops at the first failing check.
        return (input.isFormValid() && input.isReasonValid()
                && input.isFeedbackDescriptionValid())
    }

    companion object {
        const val FEEDBACK_MAX_LENGTH = 400
        const val FEEDBACK_MIN_LENGTH = 5
    }
}
