/*
 * Builds a confirmation alert from the products stored in its arguments, names the features among
 * them, and calls an optional listener when the alert is dismissed. Callers build it through
 * create, which copies the products into the argument bundle so they are read back when the dialog
 * is created, and then call show. The listener is held only in a field, so a recreated fragment
 * has none until it is set again.
 */
package nl.brisabex.android.activity.vip

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import java.util.ArrayList

import nl.brisabex.android.capi.json.Product

import unnamed.AppResourceIds

/**
 * Confirms the features just bought for the seller's ad (the products of the order); the
 * listener hears when it is closed.
 */
class AfterFeaturePurchaseDialogFragment : DialogFragment() {

    fun interface Listener {
        fun onDismissed()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("UNCHECKED_CAST")
        val products = requireArguments().getSerializable(PRODUCTS) as? ArrayList<Product> ?: arrayListOf()
        // Only feature products are kept; for two features of types A and B the text becomes "A,
        // B".
        val features = products.filter { it.isFeature() }.joinToString(", ") { it.productType }
        return AlertDialog.Builder(requireContext())
            .setTitle(AppResourceIds.StringIds.paymentWasSuccessful)
            .setMessage(getString(AppResourceIds.StringIds.vipFeaturesActive, features))
            .setPositiveButton(AppResourceIds.StringIds.ok, null)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed()
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    companion object {
        private const val TAG = "AfterFeaturePurchaseDialogFragment"
        private const val PRODUCTS = "products"

        @JvmStatic
        fun create(products: List<Product>): AfterFeaturePurchaseDialogFragment =
            AfterFeaturePurchaseDialogFragment().apply {
                arguments = Bundle().apply { putSerializable(PRODUCTS, ArrayList(products)) }
            }
    }
}
