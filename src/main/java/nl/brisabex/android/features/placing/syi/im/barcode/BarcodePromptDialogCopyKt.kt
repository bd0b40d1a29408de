/*
 * Keeps the book flag in a fragment's argument Bundle; isBook reads false when the Bundle or key
 * is missing.
 */
@file:JvmName("BarcodePromptDialogCopyKt")

package nl.brisabex.android.features.placing.syi.im.barcode

import android.os.Bundle
import androidx.fragment.app.DialogFragment

private const val EXTRA_IS_BOOK = "is_book"

internal val Bundle?.isBook: Boolean
    get() = this?.getBoolean(EXTRA_IS_BOOK) ?: false

internal fun DialogFragment.setBook(isBook: Boolean) = apply {
    // Replaces the whole arguments Bundle.
    arguments = Bundle().also { it.putBoolean(EXTRA_IS_BOOK, isBook) }
}
