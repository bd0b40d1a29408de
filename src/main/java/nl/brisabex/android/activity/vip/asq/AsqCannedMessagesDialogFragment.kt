/*
 * Shows a bottom sheet of canned buyer messages for one ad, which is passed in as a serialized
 * argument. Each option starts with a greeting built from the seller's nickname. Some options send
 * the message at once through the merged API. The others open SendAsqDialogFragment with a
 * prefilled message, and both paths close the sheet. Both paths also set isAsqActionPerformed, so
 * onDestroy records a cancel only when the sheet goes away with no action taken. After layout, the
 * sheet is forced into the expanded state.
 */
package nl.brisabex.android.activity.vip.asq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nl.brisabex.android.datamodel.MpAd
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.chat.cannedmsg.CannedMessageAnalyticsHelper
import nl.brisabex.android.databinding.AsqCannedMessagesVipBinding
import nl.brisabex.android.datamodel.SendMessageData
import org.koin.android.ext.android.inject
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.R
import nl.brisabex.android.utils.viewLifecycleBinding

class AsqCannedMessagesDialogFragment : BottomSheetDialogFragment() {
    private var binding: AsqCannedMessagesVipBinding by viewLifecycleBinding()

    /**
     * The cast runs on first access and fails if the argument is missing or is not an MpAd.
     */
    private val ad: MpAd by lazy {
        requireArguments().getSerializable(AD_ITEM) as MpAd
    }

    private val cannedMessageAnalyticsHelper: CannedMessageAnalyticsHelper by inject()

    private val analyticsTracker: AnalyticsTracker by inject()

    /**
     * Both send paths set this to true, and onDestroy is the only place that reads it.
     */
    private var isAsqActionPerformed = false
    /**
     * This is lazy, so getString runs only once the fragment is attached. A null user or nickname
     * is formatted as an empty string.
     */
    private val helloSeller: String by lazy {
        getString(R.string.helloSeller, ad.user?.nickname ?: "")
    }

    companion object {
        const val TAG = "AsqCannedMessagesDialogFragment"

        private const val AD_ITEM = "AdItem"

        @JvmStatic
        fun getInstance(ad: MpAd): AsqCannedMessagesDialogFragment {
            return AsqCannedMessagesDialogFragment().apply {
                arguments =
                    Bundle().apply {
                        putSerializable(AD_ITEM, ad)
                    }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This uses the fragment's own layoutInflater, not the inflater parameter.
        val inflatedBinding = AsqCannedMessagesVipBinding.inflate(layoutInflater, container, false)
        binding = inflatedBinding
        return inflatedBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // A cancel is tracked only when no option was used and the seller has a userId.
        if (!isAsqActionPerformed) {
            ad.user?.userId?.let {
                cannedMessageAnalyticsHelper.trackAsqCancel(
                    ad = ad,
                    sellerId = it,
                    analyticCategory = GAEventCategory.VIP,
                )
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.helloSellerView.text = helloSeller

        setExpandedState(view)
        setCannedMessageClickListeners()
    }

    private fun setCannedMessageClickListeners() {
        binding.isItStillForSaleCannedMessage.setOnClickListener {
            val message = helloSeller + requireContext().getString(R.string.isItStillForSale)
            trackAsqCannedMessageClick(message)
            sendImmediately(message)
        }
        binding.isThePriceNegotiableCannedMessage.setOnClickListener {
            val message = helloSeller + requireContext().getString(R.string.whatMinimumPriceYouWant)
            trackAsqCannedMessageClick(message)
            sendImmediately(message)
        }
        binding.iWantItForAskingPrice.setOnClickListener {
            val message = helloSeller + requireContext().getString(R.string.iWantItForAskingPrice)
            trackAsqCannedMessageClick(message)
            sendImmediately(message)
        }
        binding.iWantToButItForCannedMessage.setOnClickListener {
            val message = helloSeller + requireContext().getString(R.string.iWantToBuyItFor)
            // If the text has no '€', indexOf returns -1 and the prefill becomes just " ". If the
            // message were "Hi A, buy for €50", '€' sits at index 14, so the prefill is "Hi A, buy
            // for €" plus a space.
            val indexOf = message.indexOf('€')
            // Tracking gets the full message, not the cut prefill.
            trackAsqCannedMessageClick(message)
            openTypeAsqMessageDialog(message.substring(0, indexOf + 1) + " ")
        }
        // Typing a new message sends a fixed analytics event directly, not through the
        // canned-message helper.
        binding.typeNewMessage.setOnClickListener {
            analyticsTracker.sendEvent(
                GAEventCategory.VIP,
                "B2SCannedMessageClick",
                "B2STypeMessageClick",
            )
            openTypeAsqMessageDialog(helloSeller + " ")
        }
    }

    private fun openTypeAsqMessageDialog(prefilledMessage: String = "") {
        // The flag is set before dismiss, so onDestroy sees it. With no activity, no dialog opens
        // but the sheet still closes.
        isAsqActionPerformed = true
        activity?.let { SendAsqDialogFragment.showWithMessage(it, ad, prefilledMessage) }
        dismiss()
    }

    private fun sendImmediately(message: String) {
        isAsqActionPerformed = true
        val mergedApi = ApiProvider.getInstance().mergedApi
        // If forVipAsqMessage returns null, nothing is sent, yet the flag is set and the attempt
        // is still tracked.
        SendMessageData.forVipAsqMessage(ad, message)?.let { mergedApi.sendAdMessage(it) }
        trackAsqAttempt(ad, message)
        // The sheet is dismissed only in the RESUMED state. In any other state it stays open.
        if (Lifecycle.State.RESUMED == lifecycle.currentState) {
            dismiss()
        }
    }

    private fun setExpandedState(view: View) {
        // Posting waits until the view sits inside its sheet container, whose CoordinatorLayout
        // params hold the BottomSheetBehavior.
        view.post {
            val parent = view.parent ?: return@post
            if (parent is ViewGroup) {
                if (parent.layoutParams is CoordinatorLayout.LayoutParams) {
                    val params = parent.layoutParams as CoordinatorLayout.LayoutParams
                    val behavior = params.behavior
                    if (behavior is BottomSheetBehavior<*>) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        // With skipCollapsed set, the Material bottom sheet hides instead of
                        // stopping at its collapsed height.
                        behavior.skipCollapsed = true
                    }
                }
            }
        }
    }

    /**
     * The label is computed first. Tracking is skipped when the fragment is detached or the seller
     * has no userId.
     */
    private fun trackAsqAttempt(
        ad: MpAd,
        message: String,
    ) {
        val context = context ?: return
        val gaLabelForAsqCannedMessage = cannedMessageAnalyticsHelper.getGaLabelForAsqCannedMessage(context, message)
        val sellerId = ad.user?.userId ?: return
        cannedMessageAnalyticsHelper.trackAsqAttempt(
            ad = ad,
            asCannedMessage = true,
            sellerId = sellerId,
            analyticCategory = GAEventCategory.VIP,
            gaLabelForAsqCannedMessage = gaLabelForAsqCannedMessage,
        )
    }

    /**
     * This does nothing when the fragment has no context.
     */
    private fun trackAsqCannedMessageClick(message: String) {
        val context = context ?: return
        cannedMessageAnalyticsHelper.trackCannedMessageClick(
            context = context,
            type = CannedMessageAnalyticsHelper.CannedMessageType.AsqBuyer,
            message = message,
            analyticCategory = GAEventCategory.VIP,
        )
    }
}
