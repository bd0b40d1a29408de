package com.evtetec.android.feature.consent

object SourcepointConstants {

    /**
     * Sourcepoint account id.
     */
    const val ACCOUNT_ID = 1825

    /**
     * Sourcepoint property ids.
     */
    const val PROPERTY_ID_RELEASE = 25600
    /**
     * Id and name describe one property, so keep each RELEASE and DEBUG pair matched.
     */
    const val PROPERTY_ID_DEBUG = 25601

    /**
     * Sourcepoint property names.
     */
    const val PROPERTY_NAME_RELEASE = "exampleshop.android"
    const val PROPERTY_NAME_DEBUG = "exampleshop.android.test"

    /**
     * Sourcepoint privacy manager id.
     */
    const val PRIVACY_MANAGER_ID = "695303"
}
