/*
 * Builds the view model for the user info screen, which turns each emission of the shared SYI
 * model data into five separate widget view states: user name, postcode, messages, phone calls and
 * website. For each widget, the constructor observes syiModel.asLiveData() through its own
 * MediatorLiveData. It then maps the data with the mapper registered in uiMappers under that
 * widget's ViewState class, and publishes the result through the project's distinctUntilChanged
 * helper. The companion FACTORY wires the view model from Syi2Di, which must already hold a model
 * and mappers when the view model is first requested.
 */
package nl.brisabex.android.features.syi.userinfo.selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import nl.brisabex.android.OpenForTesting
import nl.brisabex.android.features.syi.BaseUiMapper
import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.features.syi.Syi2Model
import nl.brisabex.android.features.syi.UiMappers
import nl.brisabex.android.features.syi.di.Syi2Di
import nl.brisabex.android.features.syi.util.distinctUntilChanged

/**
 * Exposes one read-only LiveData per widget for views to observe; nothing in this class writes
 * back to the model.
 */
@OpenForTesting
class UserInfoViewModel : ViewModel {

    private val syiModel: Syi2Model

    val userNameViewState: LiveData<UserNameWidget.ViewState>
    val postCodeViewState: LiveData<PostCodeWidget.ViewState>
    val messagesViewState: LiveData<MessagesWidget.ViewState>
    val phoneCallsViewState: LiveData<PhoneCallsWidget.ViewState>
    val websiteViewState: LiveData<WebsiteCoWidget.ViewState>


    constructor(syiModel: Syi2Model, uiMappers: UiMappers) {
        this.syiModel = syiModel

        val userNameSource = syiModel.asLiveData()
        val userNameResult = MediatorLiveData<UserNameWidget.ViewState>()
        // A MediatorLiveData only observes its sources while it has active observers itself, so
        // this mapping runs only while something is watching userNameViewState.
        userNameResult.addSource(userNameSource, object : Observer<Syi2Data> {
            @Suppress("UNCHECKED_CAST")
            override fun onChanged(newItem: Syi2Data) {
                // The mapper is looked up on every emission rather than once at construction. A
                // missing registration therefore surfaces as an IllegalStateException on the first
                // data change, not when the view model is built. The cast is unchecked, so the
                // registry must hold a mapper of the matching view-state type under each key.
                val mapper = uiMappers.mappers[UserNameWidget.ViewState::class.java] as BaseUiMapper<UserNameWidget.ViewState>?
                        ?: throw IllegalStateException("UI mapper for ${UserNameWidget.ViewState::class.java.name} not found")
                userNameResult.value = mapper.map(newItem)
            }
        })
        this.userNameViewState = userNameResult.distinctUntilChanged()

        val postCodeSource = syiModel.asLiveData()
        val postCodeResult = MediatorLiveData<PostCodeWidget.ViewState>()
        // Same pattern as the user name stream, keyed by PostCodeWidget.ViewState; the remaining
        // three blocks repeat it for their own widget types.
        postCodeResult.addSource(postCodeSource, object : Observer<Syi2Data> {
            @Suppress("UNCHECKED_CAST")
            override fun onChanged(newItem: Syi2Data) {
                val mapper = uiMappers.mappers[PostCodeWidget.ViewState::class.java] as BaseUiMapper<PostCodeWidget.ViewState>?
                        ?: throw IllegalStateException("UI mapper for ${PostCodeWidget.ViewState::class.java.name} not found")
                postCodeResult.value = mapper.map(newItem)
            }
        })
        this.postCodeViewState = postCodeResult.distinctUntilChanged()

        val messagesSource = syiModel.asLiveData()
        val messagesResult = MediatorLiveData<MessagesWidget.ViewState>()
        messagesResult.addSource(messagesSource, object : Observer<Syi2Data> {
            @Suppress("UNCHECKED_CAST")
            override fun onChanged(newItem: Syi2Data) {
                val mapper = uiMappers.mappers[MessagesWidget.ViewState::class.java] as BaseUiMapper<MessagesWidget.ViewState>?
                        ?: throw IllegalStateException("UI mapper for ${MessagesWidget.ViewState::class.java.name} not found")
                messagesResult.value = mapper.map(newItem)
            }
        })
        this.messagesViewState = messagesResult.distinctUntilChanged()

        val phoneCallsSource = syiModel.asLiveData()
        val phoneCallsResult = MediatorLiveData<PhoneCallsWidget.ViewState>()
        phoneCallsResult.addSource(phoneCallsSource, object : Observer<Syi2Data> {
            @Suppress("UNCHECKED_CAST")
            override fun onChanged(newItem: Syi2Data) {
                val mapper = uiMappers.mappers[PhoneCallsWidget.ViewState::class.java] as BaseUiMapper<PhoneCallsWidget.ViewState>?
                        ?: throw IllegalStateException("UI mapper for ${PhoneCallsWidget.ViewState::class.java.name} not found")
                phoneCallsResult.value = mapper.map(newItem)
            }
        })
        this.phoneCallsViewState = phoneCallsResult.distinctUntilChanged()

        val websiteSource = syiModel.asLiveData()
        val websiteResult = MediatorLiveData<WebsiteCoWidget.ViewState>()
        websiteResult.addSource(websiteSource, object : Observer<Syi2Data> {
            @Suppress("UNCHECKED_CAST")
            override fun onChanged(newItem: Syi2Data) {
                val mapper = uiMappers.mappers[WebsiteCoWidget.ViewState::class.java] as BaseUiMapper<WebsiteCoWidget.ViewState>?
                        ?: throw IllegalStateException("UI mapper for ${WebsiteCoWidget.ViewState::class.java.name} not found")
                websiteResult.value = mapper.map(newItem)
            }
        })
        this.websiteViewState = websiteResult.distinctUntilChanged()
    }

    companion object {
        /**
         * Ignores modelClass and always builds a UserInfoViewModel, so it suits only providers
         * asking for this class; any other request gets a mistyped result through the unchecked
         * cast. Both Syi2Di fields are force-unwrapped, so a NullPointerException follows if
         * either is unset when the view model is first created.
         */
        val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                val di = Syi2Di
                return UserInfoViewModel(syiModel = di.syiModel!!, uiMappers = di.uiMappers!!) as T
            }
        }
    }
}
