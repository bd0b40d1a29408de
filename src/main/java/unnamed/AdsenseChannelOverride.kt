package unnamed

import java.io.Serializable

/**
 * An AdSense channel from the app config that replaces the built one at the given position.
 */
class AdsenseChannelOverride : Serializable {
    var position: String? = null
    var channel: String? = null
}
