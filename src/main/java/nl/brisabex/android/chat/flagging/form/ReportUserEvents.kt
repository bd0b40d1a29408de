/*
 * Event action names for analytics in the report-user flow.
 */
package nl.brisabex.android.chat.flagging.form

const val EVENT_REPORT_USER_BEGIN = "ReportUserBegin"

const val EVENT_REPORT_USER_CANCEL = "ReportUserCancel"

const val EVENT_REPORT_USER_SUCCESS = "ReportUserSuccess"
