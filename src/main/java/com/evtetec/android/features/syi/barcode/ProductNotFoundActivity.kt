/*
 * Tells the seller that a scanned barcode has no matching product and shows the barcode prefixed
 * with its type label. Two buttons let them answer, finishing with RESULT_OK or RESULT_CANCELED.
 * withBarcode builds the launching intent carrying the barcode.
 */
package com.evtetec.android.features.syi.barcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.utils.FindById.Companion.id
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.barcode.BarcodeAnalyzer.HzBarcode

internal class ProductNotFoundActivity : MpFragmentActivity() {

    override fun hasSearchInToolbar() = false

    override fun shouldShowNavigationDrawer() = false

    override fun hasUpNavigation() = true

    private val barcodeView: TextView by id(R.id.barcode)
    private val primaryButton: View by id(R.id.primaryButton)
    private val secondaryButton: View by id(R.id.secondaryButton)

    /**
     * This is null when the extra is absent or not an HzBarcode, and withType then yields an empty
     * string.
     */
    private val intentBarcode: HzBarcode?
        get() = intent.getSerializableExtra(EXTRA_BARCODE) as? HzBarcode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_not_found_activity)

        barcodeView.text = getString(
            R.string.instantMatchBarcodeNotDatasetBarcode,
            intentBarcode.withType(),
        )

        primaryButton.setOnClickListener { finishWithResult(RESULT_OK) }
        secondaryButton.setOnClickListener { finishWithResult(RESULT_CANCELED) }
    }

    companion object {

        const val REQUEST_CODE = 11

        private const val EXTRA_BARCODE = "barcode"

        fun withBarcode(context: Context, barcode: HzBarcode): Intent =
            Intent(context, ProductNotFoundActivity::class.java)
                .apply { putExtra(EXTRA_BARCODE, barcode) }
    }
}

/**
 * Joins the type label and the value with a space, dropping nulls. Format 64 with value "123"
 * gives "EAN 123", an unrecognised format gives just "123", and a null barcode gives "".
 */
internal fun HzBarcode?.withType(): String = listOfNotNull(
    when (this?.format) {
        // UPC formats
        512, 1024 -> "UPC"
        // EAN formats
        64, 32 -> "EAN"
        else -> null
    },
    this?.value,
).joinToString(separator = " ")
