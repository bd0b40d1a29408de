/*
 * Screen where the user edits contact details, binding five widgets to the view model's LiveData
 * and writing edits into the shared Syi2Model. onCreateWithDiReady sets the layout and then
 * subscribes each widget to its view state, so every emission shows the widget again with its
 * listener. The listeners store postcode, phone and website values and their switches in syiModel,
 * and info clicks open an info dialog with a fixed message. The only visible button, OK, just
 * finishes the screen.
 */
package nl.brisabex.android.features.syi.userinfo.selection

import android.os.Bundle
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import com.evtetec.core.designsystem.ButtonsPanel
import nl.brisabex.android.features.syi.BaseTextInputWidget
import nl.brisabex.android.features.syi.BaseTextSwitchWidget
import nl.brisabex.android.features.syi.Syi2DiActivity
import nl.brisabex.android.features.syi.Syi2Model
import nl.brisabex.android.features.syi.di.inject
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById.Companion.id

class UserInfoActivity : Syi2DiActivity() {

    /**
     * Each widget is bound to a view id in user_info_activity, and the observers that use them are
     * registered only after setContentView.
     */
    private val userNameWidget: UserNameWidget by id(R.id.userNameWidget)
    private val postCodeWidget: PostCodeWidget by id(R.id.postcodeWidget)
    private val messagesWidget: MessagesWidget by id(R.id.messagesWidget)
    private val phoneCallsWidget: PhoneCallsWidget by id(R.id.phoneCallsWidget)
    private val websiteWidget: WebsiteCoWidget by id(R.id.websiteWidget)

    /**
     * The delegate asks the activity's ViewModelStore once and returns that same instance
     * afterwards.
     */
    private val viewModel: UserInfoViewModel by UserInfoViewModelDelegate()

    /**
     * Listeners write user input straight into this model, not into the view model.
     */
    private val syiModel: Syi2Model by inject { this.syiModel }

    private val buttonsListener = object : ButtonsPanel.Listener {
        override fun onPrimaryButtonClick(tag: Any?) {
            // No saving happens here: every edit was already stored in syiModel as the widgets
            // reported it.
            finish()
        }

        override fun onSecondaryButtonClick(tag: Any?) {
            // This button is gone
        }
    }
    private val postCodeListener = object : BaseTextInputWidget.Listener {
        override fun onValueChanged(value: String) {
            // Each reported change overwrites the stored postcode, and onEditingFinished adds
            // nothing.
            syiModel.postCode = value
        }

        override fun onEditingFinished() {
            // not used
        }
    }
    /**
     * This widget only reports info clicks, which are answered with an explanatory dialog.
     */
    private val messagesWidgetListener = object : MessagesWidget.Listener {
        override fun onInfoClick() {
            InfoDialogFragment.showWithMessage(getString(R.string.newSyiMessagingInfo), this@UserInfoActivity)
        }
    }

    private val phoneCallsWidgetListener = object : BaseTextSwitchWidget.Listener {
        override fun onInfoClick() {
            InfoDialogFragment.showWithMessage(getString(R.string.newSyiPhoneStringInfo), this@UserInfoActivity)
        }

        override fun onSwitchToggled(enabled: Boolean) {
            // Only the flag changes, so switching calls off keeps the last phone number in
            // syiModel.
            syiModel.isPhoneCallsEnabled = enabled
        }

        override fun onValueSet(value: String?) {
            // A null value is stored as null.
            syiModel.phoneNumber = value
        }
    }

    private val websiteWidgetListener = object : BaseTextSwitchWidget.Listener {
        override fun onInfoClick() {
            InfoDialogFragment.showWithMessage(getString(R.string.newSyiWebsiteInfo), this@UserInfoActivity)
        }

        override fun onSwitchToggled(enabled: Boolean) {
            // As with phone calls, turning the switch off leaves the stored website untouched.
            syiModel.isWebsiteEnabled = enabled
        }

        override fun onValueSet(value: String?) {
            syiModel.website = value
        }
    }

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        // The layout is set before any observer is registered, because each observer callback uses
        // one of the widget views.
        setContentView(R.layout.user_info_activity)

        viewModel.userNameViewState.observe(this) {
            // The user name widget gets no listener, so this screen never writes its edits into
            // syiModel.
            userNameWidget.show(it, null)
        }

        viewModel.postCodeViewState.observe(this) { postCodeWidget.show(it, postCodeListener) }

        viewModel.messagesViewState.observe(this) {
            messagesWidget.show(it, messagesWidgetListener)
        }

        viewModel.phoneCallsViewState.observe(this) {
            phoneCallsWidget.show(it, phoneCallsWidgetListener)
        }

        viewModel.websiteViewState.observe(this) {
            websiteWidget.show(it, websiteWidgetListener)
        }

        // Only the primary OK button is shown; the secondary is GONE, which is why its click
        // handler is empty.
        val state =
            ButtonsPanel.ViewState(
                ButtonsPanel.ViewState.ButtonViewState(true, getString(R.string.ok)),
                ButtonsPanel.ViewState.ButtonViewState.GONE
            )
        // The panel is shown once instead of observed, because its state is fixed.
        buttonsWidget.show(state, buttonsListener)
    }

    override fun shouldShowNavigationDrawer() = false

    override fun hasSearchInToolbar() = false

    override fun hasUpNavigation() = true

}
