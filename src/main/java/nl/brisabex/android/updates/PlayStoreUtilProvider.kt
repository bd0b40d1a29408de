/*
 * Holds one shared PlayStoreUtil that tests can replace.
 */
package nl.brisabex.android.updates

import androidx.annotation.VisibleForTesting

object PlayStoreUtilProvider {

    @JvmStatic
    @set:VisibleForTesting
    var playStoreUtil = PlayStoreUtil()
}
