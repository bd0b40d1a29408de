/*
 * Opens a translated shipping explanation link in a Chrome tab on the given activity.
 */
package com.evtetec.android.feature.shipping.selection.multi

import androidx.fragment.app.FragmentActivity

import com.evtetec.android.core.appresources.R
import com.evtetec.android.core.base.StringProvider
import com.evtetec.android.core.utils.BrowserUtils
import com.evtetec.android.core.utils.shipping.ShippingExplanationDelegate

class ShippingExplanationDelegateImpl(stringProvider: StringProvider) : ShippingExplanationDelegate {
    /**
     * The translated link is fetched once when the delegate is built and reused for every call.
     */
    private val explanationLink = stringProvider.getTranslatedString(R.string.shippingExplanationLink)

    /**
     * The buyer flag is ignored, so buyers and sellers get the same link.
     */
    override fun invoke(buyer: Boolean, activity: FragmentActivity) = BrowserUtils.openUrlInChromeTab(explanationLink, activity)
}
