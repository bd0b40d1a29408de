/*
 * Immutable title and text pair, with value equality and copy.
 */
package nl.brisabex.android.activity.seller

data class ShareIntentTrigger(
    val title: String,
    val text: String
)
