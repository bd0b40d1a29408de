package com.evtetec.android.core.ui.viewmodel

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

/**
 * The user's privacy consent: screens send it the commands of their lifecycle and the consent
 * settings screen.
 */
abstract class ConsentViewModel : ViewModel() {

    abstract fun perform(action: ViewAction)

    /**
     * Sends the command an activity's lifecycle or a settings button gives.
     */
    fun perform(action: Action) {
        perform(
            when (action) {
                is Action.Create -> ViewAction.OnCreate(action.activity)
                is Action.Resume -> ViewAction.OnConsentCheck(action.isActivityRedirecting)
                Action.Destroy -> ViewAction.OnDestroy
                Action.EditUserConsent -> ViewAction.OnConsentEditorClicked
            },
        )
    }

    sealed class Action {
        class Create(val activity: FragmentActivity) : Action()
        class Resume(val isActivityRedirecting: Boolean) : Action()
        object Destroy : Action()
        object EditUserConsent : Action()
    }

    sealed class ViewAction {
        class OnCreate(val activity: FragmentActivity) : ViewAction()
        class OnConsentCheck(val isActivityRedirecting: Boolean) : ViewAction()
        class OnDeleteConsentClicked(val appContext: Context) : ViewAction()
        object OnDestroy : ViewAction()
        object OnConsentEditorClicked : ViewAction()
    }
}
