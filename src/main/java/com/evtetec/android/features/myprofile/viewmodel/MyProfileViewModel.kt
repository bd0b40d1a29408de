/*
 * Builds the profile screen state by merging the repository's user info stream with the progress
 * of each edit into one MediatorLiveData, and sends one-shot snackbar and dialog events. Text
 * input comes in through handleUserInput, which picks the field by tag, validates postcode and
 * phone number, and starts an update. awaitUpdate attaches each LiveData-based update to the
 * mediator until it finishes. Photo upload instead runs as a coroutine. Both paths go through
 * handleResource, which copies the current state and so needs user info to have been emitted
 * first.
 */
package com.evtetec.android.features.myprofile.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.login.IUserLogoutHelper
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.eventbus.UserInputStringEvent
import com.evtetec.android.core.utils.validator.PhoneValidator
import com.evtetec.android.myprofile.R
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory
import kotlinx.coroutines.launch
import nl.brisabex.android.datamodel.UserInfo
import nl.brisabex.android.utils.BrowserUtils
import nl.brisabex.android.utils.PostcodeUtils
import nl.brisabex.android.utils.livedata.UITextConfig
import nl.brisabex.android.viewmodel.Event

/**
 * ViewModel to handle profile view state
 */
class MyProfileViewModel(
        private val myProfileUseCase: MyProfileUseCase,
        private val analyticsTracker: AnalyticsTracker,
        private val userLogoutHelper: IUserLogoutHelper)
    : ViewModel() {

    //The mediator trough which this view model build the profile view state
    private val profileViewStateMediator = MediatorLiveData<ProfileViewState>()

    //Mutable events
    private val mutableSnackbarEvent = MutableLiveData<Event<UITextConfig>>()
    val snackbarEvent: LiveData<Event<UITextConfig>> = mutableSnackbarEvent

    private val mutableInfoDialogEvent = MutableLiveData<Event<Pair<Int, UITextConfig>>>()
    val infoDialogEvent: LiveData<Event<Pair<Int, UITextConfig>>> = mutableInfoDialogEvent

    private val mutableDeleteAccountDialogEvent = MutableLiveData<Event<Unit>>()
    val deleteAccountDialogEvent: LiveData<Event<Unit>> = mutableDeleteAccountDialogEvent

    companion object {
        const val USERNAME_MAX_CHARS = 70

        //tags, to know which editable field was updated
        const val USERNAME_TAG = "userName"
        const val POSTCODE_TAG = "postcode"
        const val PHONENUMBER_TAG = "phonenumber"
    }

    // Live data that should be exposed to UI
    val profileViewState: LiveData<ProfileViewState> = profileViewStateMediator

    /**
     * Each new user info emission replaces the whole state and resets loading to false. The
     * mediator has no value until the first emission arrives.
     */
    init {
        //update userInfo at first load
        refreshUserInfo()

        //add the source that model the view state, the userInfo live data that could be updated in the background
        profileViewStateMediator.addSource(myProfileUseCase.getUserInfo()) { userInfo: UserInfo? -> profileViewStateMediator.value = ProfileViewState(userInfo, false) }
    }

    /**
     * Every emission of the update is sent to handleResource. A LOADING emission keeps the source
     * attached, so the later SUCCESS or ERROR still arrives.
     */
    private fun <T> awaitUpdate(updateField: LiveData<Resource<T>>, @StringRes successStringRes: Int = R.string.yourProfileHasBeenChanged) {
        profileViewStateMediator.addSource(updateField) { resource: Resource<T> ->
            handleResource(resource, successStringRes)

            // Remove source if not loading
            when (resource.status) {
                // Detaching on a final status keeps finished updates from piling up as mediator
                // sources.
                ResourceStatus.SUCCESS, ResourceStatus.ERROR -> profileViewStateMediator.removeSource(updateField)
                else -> {
                }
            }
        }
    }

    /**
     * Current view state; throws if none was set yet
     */
    private val currentViewState: ProfileViewState
        get() = profileViewStateMediator.value!!

    /**
     * From a resource updates the view state
     */
    private fun <T> handleResource(resource: Resource<T>, @StringRes successStringRes: Int) {
        // currentViewState uses !!, so an update that reports status before any user info has been
        // emitted throws here. Statuses other than these three leave the state unchanged.
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                profileViewStateMediator.setValue(currentViewState.copy(loading = false))
                mutableSnackbarEvent.setValue(Event(UITextConfig(successStringRes)))
            }
            ResourceStatus.ERROR -> {
                profileViewStateMediator.setValue(currentViewState.copy(loading = false))
                // The resource message is passed together with the generic error string. Either
                // way, loading has already been cleared.
                mutableSnackbarEvent.setValue(Event(UITextConfig(resource.message, R.string.errorTryAgainLater)))
            }
            ResourceStatus.LOADING -> profileViewStateMediator.setValue(currentViewState.copy(loading = true))
            else -> {
            }
        }
    }

    private fun updateName(userName: String) {
        awaitUpdate(myProfileUseCase.updateUsername(userName))
    }

    private fun updatePhonenumber(phonenumber: String) {
        awaitUpdate(myProfileUseCase.updatePhonenumber(phonenumber))
    }

    private fun updatePostcode(postCode: String) {
        awaitUpdate(myProfileUseCase.updatePostcode(postCode))
    }

    /**
     * The translated string is opened as a URL in the browser, and then the locally stored user
     * settings are discarded.
     */
    fun deleteAccount(stringProvider: StringProvider) {
        val translatedString = stringProvider.getTranslatedString(R.string.settingsDeleteAccount)
        BrowserUtils.openUrlInBrowser(translatedString)
        userLogoutHelper.discardUserSettings()
    }

    // A new deleting account request, leads in to a new delete dialog event
    fun deleteAccountRequested() {
        // Wrapping the value in a new Event makes each request a new emission, even though the
        // payload is always Unit.
        mutableDeleteAccountDialogEvent.value = Event(Unit)
    }

    fun handleUserInput(event: UserInputStringEvent) {
        // Do not proceed if the input was canceled
        if (event.isCanceled) {
            // A canceled input sends no analytics event and starts no update.
            return
        }

        val input = event.input
        when (event.tag) {
            USERNAME_TAG -> {
                analyticsTracker.sendEvent(GAEventCategory.MY_PROFILE, "ChangeData", USERNAME_TAG)
                // A null input throws here, because the username branch has no null or empty
                // check.
                updateName(input!!)
            }
            // Only non-empty input is validated. For example, "" skips the check and
            // updatePostcode("") is called, while a malformed value shows a dialog that quotes the
            // input and changes nothing.
            POSTCODE_TAG -> if (!input.isNullOrEmpty() && !PostcodeUtils.isValidForSyi(input)) {
                val uiTextConfig = Pair<Int, UITextConfig>(R.string.syiErrorPostcodeTitle, UITextConfig(R.string.syiErrorPostcodeInvalidFormat, input))
                mutableInfoDialogEvent.value = Event(uiTextConfig)
            } else {
                analyticsTracker.sendEvent(GAEventCategory.MY_PROFILE, "ChangeData", POSTCODE_TAG)
                updatePostcode(input!!)
            }
            // This follows the postcode branch, using PhoneValidator: empty input goes straight to
            // the update, and invalid text opens the error dialog instead.
            PHONENUMBER_TAG -> if (!input.isNullOrEmpty() && !PhoneValidator.isValid(input)) {
                val uiTextConfig = Pair<Int, UITextConfig>(R.string.syiErrorPhonenumberTitle, UITextConfig(R.string.syiErrorPhonenumberInvalidFormat, input))
                mutableInfoDialogEvent.value = Event(uiTextConfig)
            } else {
                analyticsTracker.sendEvent(GAEventCategory.MY_PROFILE, "ChangeData", PHONENUMBER_TAG)
                updatePhonenumber(input!!)
            }
        }
    }

    /**
     * Refresh the user info
     */
    fun refreshUserInfo() {
        myProfileUseCase.refreshUserInfo()
    }

    fun removeProfilePhoto() {
        awaitUpdate(myProfileUseCase.removeProfilePhoto(), R.string.yourProfilePictureHasBeenRemoved)
    }

    /**
     * A null path never reaches the repository; the user sees only the generic error snackbar.
     */
    fun updateProfileImage(outputPath: String?) {
        if (outputPath == null) {
            // No image path, so we show the generic error message
            mutableSnackbarEvent.setValue(Event(UITextConfig(R.string.errorTryAgainLater)))
            return
        }

        // Loading is set here before the suspend call, because there is no LiveData emitting
        // LOADING for this upload. The final result is then passed straight to handleResource, so
        // no mediator source is added.
        viewModelScope.launch {
            //Start loading
            profileViewStateMediator.setValue(currentViewState.copy(loading = true))

            val resource = myProfileUseCase.updateProfileImage(outputPath)
            handleResource(resource, R.string.yourProfilePictureHasBeenChanged)
        }
    }
}
