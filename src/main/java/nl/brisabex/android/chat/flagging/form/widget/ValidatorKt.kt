/*
 * Adds extension checks on ReportUserFormModel for Validator to use: whether the form is loaded,
 * whether a reason and any needed sub-reason are chosen, and whether the feedback length fits.
 */
@file:JvmName("ValidatorKt")

package nl.brisabex.android.chat.flagging.form.widget

import nl.brisabex.android.chat.flagging.form.model.ReportUserFormModel
import nl.brisabex.android.chat.flagging.form.model.Status

internal fun ReportUserFormModel.isFormValid(): Boolean {
    // Both loaded contents and an error status count as a usable form.
    return status is Status.ContentsLoaded || status is Status.Error
}

internal fun ReportUserFormModel.isReasonValid(): Boolean {
    // Returns false when selectedReason matches no reason's name.
    val foundReason = listOfReasons.firstOrNull { reason -> reason.name == selectedReason } ?: return false
    // A null or empty subReasons list means no sub-reason is needed.
    return if (foundReason.subReasons.orEmpty().isNotEmpty()) {
        selectedSubReason != null
    } else {
        true
    }
}

internal fun ReportUserFormModel.isFeedbackDescriptionValid(): Boolean {
    val foundReason = listOfReasons.firstOrNull { reason -> reason.name == selectedReason } ?: return false
    val description = foundReason.isDescriptionRequired

    val additionalDescription = feedback.orEmpty()

    // A null isDescriptionRequired counts as not required. When it is required, the feedback must
    // be 5 to 400 characters long, so "abc" (3) fails.
    if (description == true) {
        if (additionalDescription.length < Validator.FEEDBACK_MIN_LENGTH ||
            additionalDescription.length > Validator.FEEDBACK_MAX_LENGTH
        ) {
            return false
        }
    }

    // Optional feedback is still capped at 400 characters, and null or empty feedback passes.
    if (additionalDescription.length > Validator.FEEDBACK_MAX_LENGTH) {
        return false
    }
    return true
}
