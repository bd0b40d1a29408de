package com.evtetec.android.feature.mympvertical.myads4

import android.content.Intent
import nl.brisabex.android.fragment.dialog.DeleteMyAdsDialogFragment

/** The reason the user picked in the delete dialog, or null when the result carries none. */
fun Intent.toDeleteMyAdReason(): Int? =
    if (hasExtra(DeleteMyAdsDialogFragment.BUNDLE_DELETE_REASON_KEY)) getIntExtra(DeleteMyAdsDialogFragment.BUNDLE_DELETE_REASON_KEY, 0) else null
