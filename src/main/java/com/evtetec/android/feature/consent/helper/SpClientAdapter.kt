package com.evtetec.android.feature.consent.helper

import android.view.View
import com.lorrefen.cmplibrary.SpClient
import com.lorrefen.cmplibrary.model.ConsentAction
import com.lorrefen.cmplibrary.model.exposed.SPConsents

/**
 * The Sp lib's client with nothing done on any callback, so a client overrides only what it needs.
 * [onAction] keeps the action the user chose.
 */
abstract class SpClientAdapter : SpClient {

    override fun onUIReady(view: View) = Unit

    override fun onAction(view: View, consentAction: ConsentAction): ConsentAction = consentAction

    override fun onUIFinished(view: View) = Unit

    override fun onConsentReady(consent: SPConsents) = Unit

    override fun onError(error: Throwable) = Unit
}
