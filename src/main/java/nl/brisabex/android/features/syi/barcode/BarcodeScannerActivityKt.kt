/*
 * Shared constants, intent extra readers and a dialog helper for the scanner screen.
 */
@file:JvmName("BarcodeScannerActivityKt")

package nl.brisabex.android.features.syi.barcode

import android.Manifest
import android.content.Intent
import androidx.fragment.app.FragmentManager

internal const val REQUEST_CODE_PERMISSIONS = 10

internal val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

/**
 * A missing extra reads as -1, and any value ≤ 0 becomes null, e.g. 0 → null, 7 → 7.
 */
internal val Intent.l1id: Int? get() = getIntExtra("horizon.syi.l1id", -1).takeIf { it > 0 }

internal val Intent.l2id: Int? get() = getIntExtra("horizon.syi.l2id", -1).takeIf { it > 0 }

internal val Intent.isBook get() = getBooleanExtra("horizon.syi.is.book", false)

/**
 * A null layout dismisses the dialog; any layout id shows it.
 */
internal fun BarcodeRouter.showOrDismissDialog(layout: Int?, fm: FragmentManager) {
    when {
        layout == null -> dismissDialog(fm)
        else -> showDialog(layout, fm)
    }
}
