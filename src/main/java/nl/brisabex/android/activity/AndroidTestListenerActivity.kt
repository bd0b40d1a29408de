/*
 * Test activity that implements DialogOnVipListener by setting one boolean per callback, so a test
 * can check which callbacks a dialog invoked. The flags start false and are never reset.
 */
package nl.brisabex.android.activity

import nl.brisabex.android.features.placing.DialogOnVipListener

class AndroidTestListenerActivity : AndroidTestActivity(), DialogOnVipListener {
    var shareAdClicked = false
    var editClicked = false
    var openAdFeaturesClicked = false

    override fun shareAd() {
        shareAdClicked = true
    }

    override fun editAd() {
        editClicked = true
    }

    override fun openAdFeatures() {
        openAdFeaturesClicked = true
    }
}
