package com.evtetec.android.core.utils

import android.os.Bundle

/**
 * Bundles that carry a tag, used to tell dialogs and result screens which case they are in.
 */
object BundleUtils {
    private const val KEY_TAG = "tag"
    private const val TAG_FINISH = "finish"

    @JvmStatic
    fun getSimpleBundleWithTag(tag: String?): Bundle = Bundle().apply { putString(KEY_TAG, tag) }

    @JvmStatic
    fun hasTag(bundle: Bundle?, tag: String?): Boolean = bundle != null && tag != null && tag == bundle.getString(KEY_TAG)

    /**
     * True when the bundle asks the screen to finish.
     */
    @JvmStatic
    fun shouldFinish(bundle: Bundle?): Boolean = hasTag(bundle, TAG_FINISH)
}
