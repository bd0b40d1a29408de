package com.evtetec.android.feature.consent.viewmodel

import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

import com.evtetec.android.core.ui.viewmodel.ConsentViewModel
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import com.evtetec.android.feature.consent.SourcepointConstants
import com.evtetec.android.feature.consent.cache.ConsentMemoryCache
import com.evtetec.android.feature.consent.di.SpConsentLibFactory
import com.evtetec.android.feature.consent.helper.SpClientAdapter
import com.evtetec.android.feature.consent.usecase.StoreConsentUseCase
import com.evtetec.android.feature.consent.usecase.TrackConsentEventsUseCase
import com.evtetec.android.feature.consent.usecase.UpdateTrackersConsentUseCase
import com.lorrefen.cmplibrary.SpConsentLib
import com.lorrefen.cmplibrary.exception.CampaignType
import com.lorrefen.cmplibrary.model.ConsentAction
import com.lorrefen.cmplibrary.model.PMTab
import com.lorrefen.cmplibrary.model.exposed.ActionType
import com.lorrefen.cmplibrary.model.exposed.SPConsents
import com.lorrefen.cmplibrary.util.SpUtils

/**
 * A viewmodel that controls the flow of SP lib and shares the events.
 * The mechanism is following:
 * - an activity send to this viewmodel commands (through [ConsentViewModel.perform])
 * - this viewmodel loads Sp lib to Sp lib loads the consent views
 * - when view is populated, user make a consent decision and the event is send to this viewmodel
 * - viewmodel let know to its observable to render the view
 * - when the user select an option from the view the flow to store consent kicks in
 */

class ConsentViewModelImpl(
    private val spConsentLibFactory: SpConsentLibFactory,
    private val storeVendorConsentUseCase: StoreConsentUseCase,
    private val updateTrackersConsentUseCase: UpdateTrackersConsentUseCase,
    private val trackConsentEventsUseCase: TrackConsentEventsUseCase,
    private val consentMemoryCache: ConsentMemoryCache,
) : ConsentViewModel() {

    /**
     * Set only by OnCreate; any other action before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var spClient: SpClientImpl

    private lateinit var spConsentLib: SpConsentLib

    private val _consentBannerClosedEvent = SingleLiveEvent<Boolean>()
    val consentBannerClosedEvent = _consentBannerClosedEvent as LiveData<Boolean>

    private fun initSpLib(activity: FragmentActivity) {
        // A new client starts with isPopupShown and isPrivacyManager false, so calling this again
        // resets both.
        spClient = SpClientImpl()
        spConsentLib = spConsentLibFactory.create(activity, spClient)
    }

    private fun askConsentIfNeeded(isActivityRedirecting: Boolean) {
        // Nothing is loaded once the cached flow is completed or while the activity is
        // redirecting.
        if (consentMemoryCache.isConsentFlowCompleted() || isActivityRedirecting) return

        // Guards against loading a second message while one is on screen; onUIReady sets the flag
        // and onUIFinished clears it.
        if (!spClient.isPopupShown) {
            // Reset so the first-layer message is tracked as layer 1.
            spClient.isPrivacyManager = false
            spConsentLib.loadMessage()
        }
    }

    private fun showPrivacyManager() {
        // Set before loading so onUIReady and later events report layer 2.
        spClient.isPrivacyManager = true
        spConsentLib.loadPrivacyManager(
            SourcepointConstants.PRIVACY_MANAGER_ID,
            PMTab.PURPOSES,
            CampaignType.GDPR,
        )
    }

    override fun perform(action: ViewAction) {
        when (action) {
            is ViewAction.OnCreate -> initSpLib(action.activity)
            is ViewAction.OnConsentCheck -> askConsentIfNeeded(action.isActivityRedirecting)
            is ViewAction.OnDeleteConsentClicked -> SpUtils.clearAllData(action.appContext)
            is ViewAction.OnDestroy -> spConsentLib.dispose()
            is ViewAction.OnConsentEditorClicked -> showPrivacyManager()
        }
    }

    /**
     * Below is an extension of the class required to extend for the native applications from Sp [SpClientAdapter].
     * It handles action to be taken by the application so as defined in the [SpClientAdapter] abstract class.
     */
    inner class SpClientImpl : SpClientAdapter() {

        /**
         * Store if the privacy manager ui is shown or is level 1 consent popup.
         * Needed for the analytics tracking
         */
        var isPrivacyManager: Boolean = false

        /**
         * Store the action that triggered the onConsentReady callback
         * Needed for the analytics tracking
         */
        private var consentAction: ConsentAction? = null

        /**
         * Additional flag for preventing request of a consent message while one is already shown.
         */
        var isPopupShown: Boolean = false

        override fun onConsentReady(consent: SPConsents) {
            // Consent is stored before the trackers are updated; keep this order.
            storeVendorConsentUseCase.store(consent)
            updateTrackersConsentUseCase.update()

            // consentAction stays null until the first onAction, so no user event is tracked
            // before one. It keeps the last action and is not cleared.
            consentAction?.let {
                trackConsentEventsUseCase.onUserActionEvent(it, consent, getLayerNumber())
            }
        }

        /**
         * This method will be executed after every user action.
         */
        override fun onAction(view: View, consentAction: ConsentAction): ConsentAction {
            // Kept for the onConsentReady tracking call.
            this.consentAction = consentAction

            // SHOW_OPTIONS opens the second layer from the banner, so later events report layer 2.
            if (consentAction.actionType == ActionType.SHOW_OPTIONS) {
                isPrivacyManager = true
            }
            // The adapter's result is returned unchanged.
            return super.onAction(view, consentAction)
        }

        override fun onError(error: Throwable) {
            // log error into the tracking system
            trackConsentEventsUseCase.trackException(error, getLayerNumber())
        }

        override fun onUIFinished(view: View) {
            // The view is removed and the flag cleared before the closed event, so a new
            // OnConsentCheck can load again.
            spConsentLib.removeView(view)
            isPopupShown = false
            _consentBannerClosedEvent.setValue(true)
        }

        override fun onUIReady(view: View) {
            // The flag is set before showing, so a check during display does not load another
            // message.
            isPopupShown = true
            spConsentLib.showView(view)
            trackConsentEventsUseCase.onBannerLoaded(getLayerNumber())
        }

        /**
         * Returns the level number:
         * First layer: simple view with two options(Agree and Disagree)
         * Second layer: all purposes, features, vendors made available
         * Used in the analytics tracking
         */
        private fun getLayerNumber(): Int =
            if (isPrivacyManager) SECOND_LAYER else FIRST_LAYER
    }

    companion object {
        /**
         * Sent as the layer number in consent tracking.
         */
        const val FIRST_LAYER = 1
        const val SECOND_LAYER = 2
    }
}
