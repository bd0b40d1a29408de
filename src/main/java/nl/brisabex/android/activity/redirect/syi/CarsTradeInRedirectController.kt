/*
 * Builds a plain explicit intent for CarsTradeInActivity from the held context, with no extras,
 * flags or tracking.
 */
package nl.brisabex.android.activity.redirect.syi

import android.content.Context
import android.content.Intent

import nl.brisabex.android.features.placing.syi.CarsTradeInActivity

class CarsTradeInRedirectController(
    private val context: Context
) {
    fun getTradeInRedirectIntent(): Intent {
        return Intent(context, CarsTradeInActivity::class.java)
    }
}
