/*
 * Hosts the shipping option selector screen on the app's fragment activity base by handing a
 * fragment creator and a tag to setContentView. The toolbar shows a title and an up arrow, and
 * pressing that arrow finishes the activity. Callers build the start intent through the static
 * launch helper, which stores the flags and ids under the selection extra keys.
 */
package nl.brisabex.android.shipping.services

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.evtetec.android.core.navigation.feature.shipping.ExtrasShipping
import nl.brisabex.android.fragment.FragmentCreator
import nl.brisabex.android.R
import nl.brisabex.android.fragment.MpFragmentActivity

class ShippingOptionSelectorActivity : MpFragmentActivity() {
    private val fragmentCreator = FragmentCreator { ShippingServiceSelectorFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(savedInstanceState, fragmentCreator, "ShippingServiceSelectorFragment")

        // The action bar may be absent, so the title and up button are set only when one exists.
        supportActionBar?.also {
            it.title = getString(R.string.shippingOptionsShippingHeader)
            it.setHomeButtonEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun shouldShowNavigationDrawer(): Boolean {
        return false
    }

    override fun hasSearchInToolbar(): Boolean {
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes this screen, and every other item falls through to the base
        // handling.
        if (android.R.id.home == item.itemId) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Extra keys written by getLaunchIntent, the same as those of horizon.action.shipping.select.
     */
    companion object {
        const val OPENED_BY_BUYER = ExtrasShipping.Selection.OPENED_BY_BUYER
        const val AD_ID = ExtrasShipping.Selection.AD_ID
        const val IS_SHIPPING_BY_DEFAULT = ExtrasShipping.Selection.SHIPPING_BY_DEFAULT
        /**
         * Unlike the other keys, this one is a local literal rather than a constant from the
         * shared selection extras.
         */
        const val OTHER_PARTICIPANT_ID = "otherParticipantId"

        /**
         * JvmStatic lets Java callers invoke this as a static method on the activity class.
         */
        @JvmStatic
        fun getLaunchIntent(
            context: Context,
            isShippingByDefault: Boolean,
            adId: String?,
            otherUserId: String?,
            openedByBuyer: Boolean,
        ): Intent =
            Intent(context, ShippingOptionSelectorActivity::class.java).apply {
                putExtra(IS_SHIPPING_BY_DEFAULT, isShippingByDefault)
                // Null ids are stored as empty strings, so a null adId is written as "" and
                // readers always get a String for both keys.
                putExtra(AD_ID, adId ?: "")
                putExtra(OTHER_PARTICIPANT_ID, otherUserId ?: "")
                putExtra(OPENED_BY_BUYER, openedByBuyer)
            }
    }
}
