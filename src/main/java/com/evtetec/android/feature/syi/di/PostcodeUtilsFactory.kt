package com.evtetec.android.feature.syi.di

import unnamed.PostcodeUtils

/**
 * Provides the postcode utils singleton.
 */
internal object PostcodeUtilsFactory : () -> PostcodeUtils {

    /**
     * PostcodeUtils is referenced as an object, so no new instance is created.
     */
    override fun invoke() = PostcodeUtils
}
