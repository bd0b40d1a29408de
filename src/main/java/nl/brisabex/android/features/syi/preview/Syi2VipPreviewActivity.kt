/*
 * Shows the ad being composed in a VipFragment flagged as a preview, with one place-ad button
 * under it. The injected model's data is turned into an MpAd using the injected io and settings,
 * and that MpAd becomes the fragment's arguments. Pressing the button finishes the activity with
 * result code 100.
 */
package nl.brisabex.android.features.syi.preview

import android.os.Bundle
import com.evtetec.core.designsystem.ButtonsPanel
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.syi.Syi2DiActivity
import nl.brisabex.android.features.syi.Syi2Model
import nl.brisabex.android.features.syi.Syi2Settings
import nl.brisabex.android.features.syi.di.inject
import nl.brisabex.android.features.syi.io.Io
import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.syi.R

class Syi2VipPreviewActivity : Syi2DiActivity() {

    private val syi2Model: Syi2Model by inject { it.syiModel }
    private val io: Io by inject { it.io }
    private val settings: Syi2Settings by inject { it.settings }

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        setContentView(R.layout.vip_preview_activity)

        // On recreation the fragment manager restores the fragment, so adding it only on first
        // creation keeps a second copy out of the container.
        if (savedInstanceState == null) {
            val mpAd = syi2Model.data.toMpAd(io, settings)
            supportFragmentManager.beginTransaction().add(R.id.vipContainer, createVipFragment(mpAd), "vipPreview").commit()
        }

        val viewState = ButtonsPanel.ViewState(
                primaryButton = ButtonsPanel.ViewState.ButtonViewState(isEnabled = true, label = getString(R.string.placeAd)),
                secondaryButton = ButtonsPanel.ViewState.ButtonViewState.GONE)
        // The button panel is set up on every creation, including after recreation, because it
        // sits outside the fragment transaction.
        buttonsWidget.show(viewState, object : ButtonsPanel.Listener {
            override fun onPrimaryButtonClick(tag: Any?) {
                finishWithResult(100)
            }

            override fun onSecondaryButtonClick(tag: Any?) {
                //N/A
            }

        })
    }

    private fun createVipFragment(ad: MpAd): VipFragment {
        val fragment = VipFragment()
        with(Bundle()) {
            putSerializable("mpAd", ad)
            putBoolean("isPreview", true)
            // The urn is passed beside the serialized ad, and isPreview is set to true for the
            // fragment to read.
            putString("adUrn", ad.adUrn)
            fragment.arguments = this
        }
        return fragment
    }

    override fun hasUpNavigation() = true

    override fun hasSearchInToolbar() = false

    override fun shouldShowNavigationDrawer() = false

}
