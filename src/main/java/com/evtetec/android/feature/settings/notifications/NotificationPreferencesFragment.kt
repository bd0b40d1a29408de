/*
 * Shows the notification settings screen, inflating it from an XML resource when the fragment
 * creates its preferences, and keeps the chat-or-bid email switch in step with a value the view
 * model publishes. The view model comes from the activity's store the first time observeLiveData
 * touches it, so fragments of one activity share a single instance. Each published value that
 * still has content goes through updateEmailView, which finds the switch by key and sets its
 * checked state. A separate builder assembles an equivalent screen in code from categories,
 * config-driven switches and a saved-search entry, then installs it as the current screen.
 */
package com.evtetec.android.feature.settings.notifications

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.BoolRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.evtetec.android.feature.settings.R
import unnamed.CoreR

class NotificationPreferencesFragment : PreferenceFragmentCompat() {

    companion object {
        val TAG: String = NotificationPreferencesFragment::class.java.name
    }

    /**
     * Lazy, so the factory is fetched only when the view model is first requested, not when the
     * fragment is constructed.
     */
    private val viewModelFactory by lazy { NotificationPreferencesViewModelFactory.get() }
    private val viewModel by lazy {
        // requireActivity throws when the fragment is detached; the first access happens from
        // onViewCreated, when an activity is present.
        ViewModelProvider(requireActivity(), viewModelFactory).get(
            NotificationPreferencesViewModel::class.java
        )
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // When rootKey is not null, only the nested screen with that key is shown instead of the
        // whole XML hierarchy.
        setPreferencesFromResource(R.xml.notification_preferences, rootKey)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        return super.onPreferenceTreeClick(preference)
    }

    /**
     * Callers pass only the context and title; the category layout and the flush, unreserved icon
     * column come from the defaults.
     */
    private fun createPreferenceCategory(
        context: Context,
        @StringRes titleRes: Int,
        @LayoutRes layoutRes: Int = R.layout.notification_preference_category,
        isIconSpaceReserved: Boolean = false
    ): PreferenceCategory {
        val preferenceCategory = PreferenceCategory(context)
        preferenceCategory.title = context.getString(titleRes)
        preferenceCategory.layoutResource = layoutRes
        preferenceCategory.isIconSpaceReserved = isIconSpaceReserved
        return preferenceCategory
    }

    private fun createPreferences() {
        // A detached fragment has no context, so the method returns and leaves the current screen
        // untouched.
        val currentContext = context ?: return
        val preferenceScreen = preferenceManager.createPreferenceScreen(currentContext)
        preferenceScreen.key = currentContext.getString(CoreR.string.notificationsPreferencesScreen)

        // First notification category group
        val preferenceGroup1 = createPreferenceCategory(
            currentContext,
            R.string.chatOrBidNotificationTitle
        )
        // Each category joins the screen before any switch is added to it, so every child attaches
        // to a hierarchy that already has the screen's preference manager.
        preferenceScreen.addPreference(preferenceGroup1)

        // The enum's config supplies both the storage key and the default, so the switch reads and
        // writes the same entry that config names.
        val pushBidPreference = PushNotificationPreference.CHAT_BID
        val chatOrBidPushMessageSwitch = createSwitchPreference(
            context = currentContext,
            keyRes = pushBidPreference.config.key,
            defaultRes = pushBidPreference.config.default,
            titleRes = R.string.inTheApp,
            summaryRes = R.string.chatOrBidPushMessageSummary
        )
        preferenceGroup1.addPreference(chatOrBidPushMessageSwitch)

        val emailPreference = EmailNotificationPreference.CHAT_BID
        // Uses the same summary text as the in-app switch above; only the title and the stored key
        // differ.
        val chatOrBidInEmailSwitch = createSwitchPreference(
            context = currentContext,
            keyRes = emailPreference.config.key,
            defaultRes = emailPreference.config.default,
            titleRes = R.string.byEmail,
            summaryRes = R.string.chatOrBidPushMessageSummary
        )
        preferenceGroup1.addPreference(chatOrBidInEmailSwitch)

        // Second notification category group
        val preferenceGroup2 = createPreferenceCategory(
            currentContext,
            R.string.outbidNotificationSettingLine1
        )
        preferenceScreen.addPreference(preferenceGroup2)

        val pushOutBidPreference = PushNotificationPreference.OUTBID
        val outBidPushMessageSwitch = createSwitchPreference(
            context = currentContext,
            keyRes = pushOutBidPreference.config.key,
            defaultRes = pushOutBidPreference.config.default,
            titleRes = R.string.inTheApp,
            summaryRes = R.string.outbidNotificationSettingLine2
        )
        preferenceGroup2.addPreference(outBidPushMessageSwitch)

        // Third notification category group
        val preferenceGroup3 = createPreferenceCategory(
            currentContext,
            R.string.adExpiringNotificationSettingLine1
        )
        preferenceScreen.addPreference(preferenceGroup3)

        val adExpiringPreference = PushNotificationPreference.AD_EXPIRING
        val adExpiringPushSwitch = createSwitchPreference(
            context = currentContext,
            keyRes = adExpiringPreference.config.key,
            defaultRes = adExpiringPreference.config.default,
            titleRes = R.string.inTheApp,
            summaryRes = R.string.adExpiringNotificationSettingLine2
        )
        preferenceGroup3.addPreference(adExpiringPushSwitch)

        // Fourth category group: saved searches
        val preferenceGroup4 = createPreferenceCategory(
            currentContext,
            R.string.savedSearchCategory
        )
        preferenceScreen.addPreference(preferenceGroup4)

        // Unlike the switches, this entry gets its key from a core string and carries no default
        // value.
        val mpSavedSearchPreference = MpSavedSearchPreference(currentContext)
        mpSavedSearchPreference.key = currentContext.getString(CoreR.string.savedSearchKey)
        mpSavedSearchPreference.title = currentContext.getString(R.string.savedSearchTitle)
        mpSavedSearchPreference.summary = currentContext.getString(R.string.savedSearchSummary)
        mpSavedSearchPreference.isIconSpaceReserved = false
        preferenceGroup4.addPreference(mpSavedSearchPreference)

        // Assigning the built screen replaces whatever screen the fragment held, including one
        // inflated in onCreatePreferences.
        this.preferenceScreen = preferenceScreen
    }

    /**
     * The default is applied only while no value is stored under the key, so an existing user
     * choice wins over the resource.
     */
    private fun createSwitchPreference(
        context: Context,
        @StringRes keyRes: Int,
        @BoolRes defaultRes: Int,
        @StringRes titleRes: Int,
        @StringRes summaryRes: Int,
        isIconSpaceReserved: Boolean = false
    ): SwitchPreference {
        val switchPreference = SwitchPreference(context)
        switchPreference.key = context.getString(keyRes)
        // The boolean resource is resolved now with this context, so a configuration-qualified
        // value is fixed at creation time.
        switchPreference.setDefaultValue(context.resources.getBoolean(defaultRes))
        switchPreference.title = context.getString(titleRes)
        switchPreference.summary = context.getString(summaryRes)
        switchPreference.isIconSpaceReserved = isIconSpaceReserved

        return switchPreference
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not add a second one.
        observeLiveData()
    }

    private fun findSwitchPreference(key: CharSequence): SwitchPreference? {
        // The safe cast returns null both when no preference has the key and when it is not a
        // SwitchPreference.
        return findPreference<Preference>(key) as? SwitchPreference
    }

    private fun observeLiveData() {
        // The value is applied only while contentIfNotHandled still yields it; if the event, its
        // content or its data is null, the switch is left unchanged.
        viewModel.emailNotificationPreferencesEvent.observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.data?.let { emailContent -> updateEmailView(emailContent) }
        }
    }

    private fun updateEmailView(value: Boolean) {
        // If no switch exists under this key, the lookup returns null and the value is dropped
        // without error.
        findSwitchPreference(getString(CoreR.string.chatOrBidInEmailNotificationKey))?.apply {
            isChecked = value
        }
    }
}
