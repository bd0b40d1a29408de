/*
 * Hosts the user-info step of the flow. It inflates the layout, binds each field widget to a
 * LiveData view state from the view model, and routes widget callbacks either to the view model or
 * straight to the shared Syi2Model. The phone-call toggle goes through the view model. Post code,
 * phone number and website values, and the website toggle, are written to Syi2Model directly.
 * Fraud education can be opened by the view model or by the tooltip link, and its result is handed
 * back to the view model.
 */
package com.evtetec.android.features.syi.userinfo.selection

import android.content.Intent
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import nl.brisabex.android.utils.FindById
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseTextInputWidget
import com.evtetec.android.features.syi.BaseTextSwitchWidget
import com.evtetec.android.features.syi.Router
import com.evtetec.android.features.syi.Syi2DiActivity
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.di.inject
import com.evtetec.core.designsystem.ButtonsPanel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class UserInfoActivity : Syi2DiActivity() {

    private val userNameWidget: UserNameWidget by FindById.id(R.id.userNameWidget)
    private val postCodeWidget: PostCodeWidget by FindById.id(R.id.postcodeWidget)
    private val messagesWidget: MessagesWidget by FindById.id(R.id.messagesWidget)
    private val phoneCallsWidget: PhoneCallsWidget by FindById.id(R.id.phoneCallsWidget)
    private val websiteWidget: WebsiteCoWidget by FindById.id(R.id.websiteWidget)
    private val adPhoneNumberSettingToolTip: PhoneNumberSettingToolTipWidget by FindById.id(R.id.adPhoneNumberSettingToolTip)

    // Resolved lazily from the activity's ViewModelStore and cached after the first access
    private val viewModel: UserInfoViewModel by object : ReadOnlyProperty<FragmentActivity, UserInfoViewModel> {
        // Holds the first lookup. Each activity instance builds its own delegate object, so this
        // cache never outlives that activity.
        private var cached: UserInfoViewModel? = null

        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): UserInfoViewModel {
            if (cached == null) {
                // ViewModelProvider returns the same instance for this store across configuration
                // changes, and FACTORY is used only when none exists yet.
                cached = ViewModelProvider(thisRef.viewModelStore, UserInfoViewModel.FACTORY)
                    .get(UserInfoViewModel::class.java)
            }
            return cached!!
        }
    }
    private val syiModel: Syi2Model by inject { syiModel }
    private val router: Router by inject { router }

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        // The content must be set before any observer fires, since the widget properties refer to
        // view ids in this layout.
        setContentView(R.layout.user_info_activity)

        // Each observer is bound to this activity's lifecycle, and every emission re-renders its
        // widget with the latest state. No listener is passed for the user name widget.
        viewModel.userNameViewState.observe(this) {
            userNameWidget.show(it, null)
        }
        viewModel.postCodeViewState.observe(this) {
            postCodeWidget.show(it, postCodeListener)
        }
        viewModel.messagesViewState.observe(this) {
            messagesWidget.show(it, messagesWidgetListener)
        }
        viewModel.phoneCallsViewState.observe(this) {
            phoneCallsWidget.show(it, phoneCallsWidgetListener)
        }
        viewModel.websiteViewState.observe(this) {
            websiteWidget.show(it, websiteWidgetListener)
        }

        viewModel.phoneNumberToolTipViewState.observe(this) {
            adPhoneNumberSettingToolTip.show(it, phoneNumberToolTipListener)
        }
        // Only a true value opens the screen, and false emissions are ignored. The result comes
        // back through onActivityResult.
        viewModel.showFraudEducation.observe(this) {
            if (it) router.showFraudEducationForResult(this)
        }

        // Only the primary button is shown, labelled with the OK string, and the secondary button
        // is GONE.
        val buttonsState = ButtonsPanel.ViewState(
            ButtonsPanel.ViewState.ButtonViewState(true, getString(R.string.ok)),
            ButtonsPanel.ViewState.ButtonViewState.GONE,
        )
        buttonsWidget.show(buttonsState, buttonsListener)
    }

    /**
     * These listeners are property initializers, so they already exist at construction, before
     * onCreateWithDiReady hands them to the widgets.
     */
    private val buttonsListener = object : ButtonsPanel.Listener {
        override fun onPrimaryButtonClick(tag: Any?) {
            // OK only closes the screen. Values were already pushed as they changed, so nothing is
            // committed here.
            finish()
        }

        override fun onSecondaryButtonClick(tag: Any?) = Unit
    }

    private val postCodeListener = object : BaseTextInputWidget.Listener {
        override fun onValueChanged(value: String) {
            // Every edit goes to Syi2Model at once, and finishing editing adds nothing.
            syiModel.setPostCode(value)
        }

        override fun onEditingFinished() = Unit
    }

    private val messagesWidgetListener = object : MessagesWidget.Listener() {
        override fun onInfoClick() {
            InfoDialogFragment.showWithMessage(
                getString(R.string.newSyiMessagingInfo),
                this@UserInfoActivity,
            )
        }
    }

    private val phoneCallsWidgetListener = object : BaseTextSwitchWidget.Listener {
        override fun onSwitchToggled(enabled: Boolean) {
            // Unlike the website switch, this toggle goes through the view model rather than
            // straight to Syi2Model.
            viewModel.setPhoneCallsEnabled(enabled)
        }

        override fun onValueSet(value: String?) {
            syiModel.setPhoneNumber(value)
        }

        override fun onInfoClick() {
            InfoDialogFragment.showWithMessage(
                getString(R.string.newSyiPhoneStringInfo),
                this@UserInfoActivity
            )
        }
    }

    private val websiteWidgetListener = object : BaseTextSwitchWidget.Listener {
        override fun onSwitchToggled(enabled: Boolean) {
            syiModel.setWebsiteEnabled(enabled)
        }

        override fun onValueSet(value: String?) {
            syiModel.setWebsite(value)
        }

        override fun onInfoClick() {
            InfoDialogFragment.showWithMessage(getString(R.string.newSyiWebsiteInfo), this@UserInfoActivity)
        }
    }

    /**
     * A ClickableSpan, so the tooltip can attach it to linked text. A tap opens fraud education,
     * the same screen the view model can trigger.
     */
    private val phoneNumberToolTipListener = object : ClickableSpan() {
        override fun onClick(widget: View) {
            router.showFraudEducationForResult(this@UserInfoActivity)
        }
    }

    /**
     * Only the fraud education request is handled here, and its resultCode is forwarded to the
     * view model. Every other request code goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 129 (Router.REQUEST_WHATSAPP_FRAUD_EDUCATION) is the request code of the fraud education screen
        if (requestCode == Router.REQUEST_WHATSAPP_FRAUD_EDUCATION) viewModel.onFraudEducationResult(resultCode)
        else super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The screen shows an up arrow but no navigation drawer or toolbar search.
     */
    override fun shouldShowNavigationDrawer() = false

    override fun hasSearchInToolbar() = false

    override fun hasUpNavigation() = true
}
