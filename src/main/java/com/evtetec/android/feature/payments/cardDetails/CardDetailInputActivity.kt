/*
 * Hosts the card entry screen. The launch intent carries a PaymentMethod under
 * EXTRA_PAYMENT_METHOD, and the fragment created here gets the activity's intent extras as its
 * arguments so it can read that method back. EXTRA_CARD_DATA names the extra under which the
 * fragment returns its result.
 */
package com.evtetec.android.feature.payments.cardDetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.adyen.checkout.components.core.PaymentMethod
import unnamed.BaseActivity
import unnamed.FragmentCreator

class CardDetailInputActivity : BaseActivity() {

    private val fragmentCreator = FragmentCreator {
        CardDetailInputFragment().apply {
            // Hands the whole extras bundle over unchanged, so the fragment reads
            // EXTRA_PAYMENT_METHOD with the same key.
            arguments = intent.extras
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            savedInstanceState,
            fragmentCreator,
            CardDetailInputFragment.TAG,
        )
    }

    companion object {
        const val EXTRA_PAYMENT_METHOD = "paymentMethod"
        const val EXTRA_CARD_DATA = "cardData"

        fun getLaunchIntent(context: Context, paymentMethod: PaymentMethod) = Intent(context, CardDetailInputActivity::class.java).apply {
            putExtra(EXTRA_PAYMENT_METHOD, paymentMethod)
        }
    }
}
