/*
 * Shows a preview of the ad being placed, using the fragment that displays ads. The ad is built
 * from the shared Syi2Model data with the injected Io and Syi2Settings and passed to VipFragment
 * with the preview flag set. A bottom panel offers a single place-ad button, and its click hands a
 * result code back to the caller.
 */
package com.evtetec.android.features.syi.preview

import android.os.Bundle
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Router
import com.evtetec.android.features.syi.Syi2DiActivity
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.Syi2Settings
import com.evtetec.android.features.syi.di.inject
import com.evtetec.android.core.utils.Io
import com.evtetec.core.designsystem.ButtonsPanel
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.VipFragment

class Syi2VipPreviewActivity : Syi2DiActivity() {

    private val syi2Model: Syi2Model by inject { syiModel }
    private val io: Io by inject { io }
    private val settings: Syi2Settings by inject { settings }

    private fun createVipFragment(ad: MpAd) = VipFragment().apply {
        arguments = Bundle().also { bundle ->
            bundle.putSerializable("mpAd", ad)
            bundle.putBoolean("isPreview", true)
            bundle.putString("adUrn", ad.adUrn)
        }
    }

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        setContentView(R.layout.vip_preview_activity)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing preview fragment, so adding it again would stack a second one
        // under the same tag.
        if (savedInstanceState == null) {
            val ad = syi2Model.data.toMpAd(io, settings)
            supportFragmentManager.beginTransaction()
                .add(R.id.vipContainer, createVipFragment(ad), "vipPreview")
                .commit()
        }

        // The secondary button is set to GONE, so only the primary click carries an action.
        buttonsWidget.show(ButtonsPanel.ViewState(
            ButtonsPanel.ViewState.ButtonViewState(true, getString(R.string.placeAd)),
            ButtonsPanel.ViewState.ButtonViewState.GONE
        ), object : ButtonsPanel.Listener {
            override fun onPrimaryButtonClick(tag: Any?) {
                // Returns RESULT_CODE_PLACE_AD to the caller and closes the preview.
                finishWithResult(Router.RESULT_CODE_PLACE_AD)
            }

            override fun onSecondaryButtonClick(tag: Any?) {
                // no-op
            }
        })
    }

    override fun hasUpNavigation() = true

    override fun hasSearchInToolbar() = false

    override fun shouldShowNavigationDrawer() = false
}
