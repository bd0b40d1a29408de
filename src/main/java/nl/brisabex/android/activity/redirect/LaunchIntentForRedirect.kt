/*
 * Pairs a possibly null launch intent with whether the home page stays in the back stack.
 */
package nl.brisabex.android.activity.redirect

import android.content.Intent

class LaunchIntentForRedirect(
    val intent: Intent?,
    val keepHomePageInBackStack: Boolean,
)
