package com.evtetec.android.feature.consent

import android.os.Bundle
import android.widget.FrameLayout
import com.evtetec.android.core.ui.viewmodel.ConsentViewModel
import com.evtetec.android.feature.consent.viewmodel.ConsentViewModelImpl
import nl.brisabex.android.fragment.MpFragmentActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The screen of the edit-consent action: it opens the privacy manager (the second consent layer) once per
 * instance (a recreated screen gets a new consent lib, so it asks again), and closes when the privacy manager is
 * closed.
 */
class ConsentEditorActivity : MpFragmentActivity() {

    private val consentViewModel: ConsentViewModel by viewModel()

    private var editorRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        (consentViewModel as? ConsentViewModelImpl)?.consentBannerClosedEvent?.observe(this) { finish() }
    }

    override fun onResume() {
        super.onResume()
        // Asked after the consent check of super.onResume(), so the privacy manager is reported as layer 2.
        if (!editorRequested) {
            editorRequested = true
            consentViewModel.perform(ConsentViewModel.Action.EditUserConsent)
        }
    }
}
