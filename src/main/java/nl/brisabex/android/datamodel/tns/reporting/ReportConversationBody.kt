/*
 * Wraps a single conversation id string in a data class with value equality.
 */
package nl.brisabex.android.datamodel.tns.reporting

data class ReportConversationBody(val conversationId: String)
