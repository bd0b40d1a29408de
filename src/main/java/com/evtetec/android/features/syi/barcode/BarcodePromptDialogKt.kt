/*
 * Stores and reads the book flag in a dialog's argument `Bundle`. `setBook` replaces any existing
 * arguments, and `isBook` gives false when the `Bundle` or the key is absent.
 */
@file:JvmName("BarcodePromptDialogKt")

package com.evtetec.android.features.syi.barcode

import android.os.Bundle

import androidx.fragment.app.DialogFragment

private const val EXTRA_IS_BOOK = "is_book"

internal fun Bundle?.isBook(): Boolean = this?.getBoolean(EXTRA_IS_BOOK) ?: false

internal fun DialogFragment.setBook(value: Boolean): DialogFragment {
    arguments = Bundle().also {
        it.putBoolean(EXTRA_IS_BOOK, value)
    }
    return this
}
