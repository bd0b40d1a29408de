/*
 * Shows the screen where the user sets name, post code, messaging, phone calls and website
 * details. In onCreateWithDiReady, each widget observes a LiveData view state from
 * UserInfoViewModel and is redrawn with a matching listener. User edits go back through those
 * listeners, either to the shared Syi2Model or to the view model. The fraud education screen can
 * be opened by a view-model signal or by the tooltip link, and its result is handled in
 * onActivityResult. The OK button finishes the activity.
 */
package com.evtetec.android.feature.syi.userinfo.selection

import android.content.Intent
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.designsystem.ButtonsPanel
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import com.evtetec.android.feature.syi.R
import com.evtetec.android.feature.syi.Router
import com.evtetec.android.feature.syi.Syi2Model
import com.evtetec.android.feature.syi.SyiBaseActivity
import com.evtetec.android.feature.syi.SyiFieldWidget
import com.evtetec.android.feature.syi.SwitchableInputWidget
import com.evtetec.android.feature.syi.di.inject
import kotlin.reflect.KProperty
import unnamed.AppResourceIds
import unnamed.ViewFinder

class UserInfoActivity : SyiBaseActivity() {

    /**
     * Each widget is looked up through a ViewFinder delegate when it is read. All reads here
     * happen in observers and listeners, and those are registered after setContentView.
     */
    private val userNameWidget by ViewFinder.id<UserNameWidget>(R.id.userNameWidget)
    private val postCodeWidget by ViewFinder.id<PostCodeWidget>(R.id.postcodeWidget)
    private val messagesWidget by ViewFinder.id<MessagesWidget>(R.id.messagesWidget)
    private val phoneCallsWidget by ViewFinder.id<PhoneCallsWidget>(R.id.phoneCallsWidget)
    private val websiteWidget by ViewFinder.id<WebsiteCoWidget>(R.id.websiteWidget)
    private val adPhoneNumberSettingToolTip by ViewFinder.id<PhoneNumberSettingToolTipWidget>(R.id.adPhoneNumberSettingToolTip)

    /**
     * Resolved through ViewModelDelegate on first access, so the same UserInfoViewModel is
     * returned for this activity.
     */
    private val viewModel by ViewModelDelegate()
    /**
     * Field edits are written into this shared model, not held by the activity, so closing the
     * screen needs no separate save step.
     */
    private val syiModel: Syi2Model by inject { syiModel }
    private val router: Router by inject { router }

    override fun hasSearchInToolbar(): Boolean = false

    override fun hasUpNavigation(): Boolean = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 129: result of the fraud education screen
        if (requestCode == 129) {
            viewModel.onFraudEducationResult(resultCode)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        setContentView(R.layout.user_info_activity)

        // Each observer assumes the view model never emits null and redraws its widget on every
        // emission while the activity is started. The name widget gets no listener, so it reports
        // no edits.
        viewModel.userNameViewState.observe(this) { userNameWidget.show(it!!, null) }

        viewModel.postCodeViewState.observe(this) { state ->
            postCodeWidget.show(
                viewState = state!!,
                eventListener = postCodeListener
            )
        }

        viewModel.messagesViewState.observe(this) { state ->
            messagesWidget.show(
                viewState = state!!,
                listener = messagesWidgetListener
            )
        }

        viewModel.phoneCallsViewState.observe(this) { state ->
            phoneCallsWidget.show(
                viewState = state!!,
                listener = phoneCallsWidgetListener
            )
        }

        viewModel.websiteViewState.observe(this) { state ->
            websiteWidget.show(
                viewState = state!!,
                listener = websiteWidgetListener
            )
        }

        viewModel.phoneNumberToolTipViewState.observe(this) { state ->
            adPhoneNumberSettingToolTip.show(
                viewState = state!!,
                clickableSpan = phoneNumberToolTipListener
            )
        }

        // Only a true emission starts navigation; false values are ignored.
        viewModel.showFraudEducation.observe(this) { show ->
            if (show) {
                router.showFraudEducationForResult(this)
            }
        }

        // The primary button is always enabled and the secondary one is hidden, so OK is the only
        // action the panel offers.
        buttonsWidget.show(
            config = ButtonsPanel.Config(
                primaryButton = ButtonsPanel.Config.Button(
                    enabled = true,
                    text = getString(AppResourceIds.string.ok)
                ),
                secondaryButton = ButtonsPanel.Config.Button.GONE
            ),
            listener = buttonsListener
        )
    }

    override fun shouldShowNavigationDrawer(): Boolean = false

    private val buttonsListener = object : ButtonsPanel.Listener {
        override fun onPrimaryButtonClick(tag: Any?) {
            // Finishing is enough because every edit has already been pushed to syiModel by the
            // field listeners.
            finish()
        }

        override fun onSecondaryButtonClick(tag: Any?) {
            // no op
        }
    }

    private val postCodeListener = object : SyiFieldWidget.FieldEventListener {

        override fun onValueChanged(value: String) {
            // Every keystroke-level change is forwarded at once; onEditingFinished adds nothing.
            syiModel.setPostCode(value)
        }

        override fun onEditingFinished() {
            // No-op
        }
    }

    private val messagesWidgetListener = object : MessagesWidget.Listener {
        override fun onInfoClick() {
            InfoDialogFragment.showWithMessage(
                getString(AppResourceIds.string.newSyiMessagingInfo),
                this@UserInfoActivity
            )
        }
    }

    private val phoneCallsWidgetListener = object : SwitchableInputWidget.WidgetInfoListener {
        override fun onValueSet(value: String?) {
            syiModel.setPhoneNumber(value)
        }

        override fun onSwitchToggled(enabled: Boolean) {
            // The phone switch goes through the view model, while the website switch below writes
            // straight to syiModel.
            viewModel.setPhoneCallsEnabled(enabled)
        }

        override fun onInfoClick() {
            InfoDialogFragment.showWithMessage(
                getString(AppResourceIds.string.newSyiPhoneStringInfo),
                this@UserInfoActivity
            )
        }
    }

    private val websiteWidgetListener = object : SwitchableInputWidget.WidgetInfoListener {
        override fun onValueSet(value: String?) {
            syiModel.setWebsite(value)
        }

        override fun onSwitchToggled(enabled: Boolean) {
            syiModel.setWebsiteEnabled(enabled)
        }

        override fun onInfoClick() {
            InfoDialogFragment.showWithMessage(
                getString(AppResourceIds.string.newSyiWebsiteInfo),
                this@UserInfoActivity
            )
        }
    }

    /**
     * The tooltip link opens the same fraud education screen as the showFraudEducation signal, so
     * both paths report back through onActivityResult.
     */
    private val phoneNumberToolTipListener = object : ClickableSpan() {

        override fun onClick(widget: View) {
            router.showFraudEducationForResult(this@UserInfoActivity)
        }
    }

    // Creates the view model once from the activity's store and caches it
    private class ViewModelDelegate {
        /**
         * Held per activity instance, because the delegate is a field of the activity. The
         * provider returns the same instance for the same ViewModelStore, so caching only skips
         * repeated lookups.
         */
        private var cached: UserInfoViewModel? = null
        internal operator fun getValue(
            thisRef: FragmentActivity,
            property: KProperty<*>
        ): UserInfoViewModel {
            if (cached == null) {
                // FACTORY builds the view model only the first time this class is requested from
                // the store. Later calls, including after a configuration change, reuse the stored
                // instance.
                cached = ViewModelProvider(thisRef.viewModelStore, UserInfoViewModel.FACTORY)
                    .get(UserInfoViewModel::class.java)
            }
            return cached!!
        }
    }
}
