package com.evtetec.android.core.datamodel.app

import java.io.Serializable

/**
 * The features section of the app config.
 */
class FeaturesConfig : Serializable {
    var upcallConfig: UpcallConfig? = null
}
