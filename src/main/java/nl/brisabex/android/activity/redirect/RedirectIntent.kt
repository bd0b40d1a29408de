/*
 * Pairs a possibly null redirect intent with whether the redirect activity should finish after
 * dispatch.
 */
package nl.brisabex.android.activity.redirect

import android.content.Intent

class RedirectIntent(
    intent: Intent?,
    val shouldFinish: Boolean,
) {
    val intent = intent
}
