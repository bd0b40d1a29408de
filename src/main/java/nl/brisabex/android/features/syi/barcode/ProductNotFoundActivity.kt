/*
 * Tells the user the scanned barcode is not in the dataset and shows it with its family name
 * through withType. The user answers with the primary button (RESULT_OK) or the secondary one
 * (RESULT_CANCELED). withBarcode stores the barcode under EXTRA_BARCODE, which the barcode getter
 * reads back.
 */
package nl.brisabex.android.features.syi.barcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById.Companion.id

class ProductNotFoundActivity : MpFragmentActivity() {
    private val barcodeView: TextView by id(R.id.barcode)
    private val primaryButton: View by id(R.id.primaryButton)
    private val secondaryButton: View by id(R.id.secondaryButton)

    private val barcode: BarcodeAnalyzer.HzBarcode? get() =
        (getIntent().getSerializableExtra(EXTRA_BARCODE) as? BarcodeAnalyzer.HzBarcode)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_not_found_activity)

        // If the extra is missing, barcode is null and withType yields an empty string.
        barcodeView.text = getString(R.string.instantMatchBarcodeNotDatasetBarcode, barcode.withType())
        primaryButton.setOnClickListener { finishWithResult(Activity.RESULT_OK) }
        secondaryButton.setOnClickListener { finishWithResult(Activity.RESULT_CANCELED) }
    }

    override fun shouldShowNavigationDrawer() = false
    override fun hasSearchInToolbar() = false
    override fun hasUpNavigation() = true

    companion object {
        fun withBarcode(context: Context, barcode: BarcodeAnalyzer.HzBarcode) =
            Intent(context, ProductNotFoundActivity::class.java).apply {
                putExtra(EXTRA_BARCODE, barcode)
            }

        private const val EXTRA_BARCODE = "barcode"

        /**
         * Differs from ProductInfoActivity.REQUEST_CODE (10), so a caller can tell the two results
         * apart.
         */
        const val REQUEST_CODE = 11
    }
}
