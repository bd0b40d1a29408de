/*
 * Builds the notification settings screen in code and ties it to the view model it shares with its
 * activity. onCreatePreferences loads the XML screen, then createPreferences replaces it with a
 * built one. That screen has categories for chat or bid, outbid, ad expiring, saved searches and
 * global settings. Its switch keys and defaults come from the config of PushNotificationPreference
 * and EmailNotificationPreference entries. After the view exists, observers push the server's
 * email setting into the chat-or-bid email switch and the sound title into the sound row's
 * summary. Tapping the sound row opens the system ringtone picker, and the picked sound goes to
 * the view model.
 */
package nl.brisabex.android.settings.notifications

import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.annotation.BoolRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import nl.brisabex.android.R

class NotificationPreferencesFragment : PreferenceFragmentCompat() {

    /**
     * The activity looks this tag up before adding the fragment, so the class name must stay
     * stable between recreations.
     */
    companion object {
        // It is used for storing this fragment in the fragmentManager
        val TAG: String = NotificationPreferencesFragment::class.java.name
    }

    private val viewModelFactory by lazy { NotificationPreferencesViewModelFactory.get() }
    /**
     * Scoped to requireActivity(), so it must not be read before the fragment is attached; it is
     * the same instance the activity observes.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity(), viewModelFactory).get(NotificationPreferencesViewModel::class.java) }

    // Preference definition
    private fun createPreferenceCategory(
        context: Context,
        @StringRes title: Int,
        @LayoutRes layout: Int = R.layout.notification_preference_category,
        iconSpaceReserved: Boolean = false
    ): PreferenceCategory {
        // The title is resolved from its resource at build time. Reserving no icon space removes
        // the left indent that preferences otherwise keep for an icon.
        return PreferenceCategory(context).apply {
            this.title = context.getString(title)
            layoutResource = layout
            isIconSpaceReserved = iconSpaceReserved
        }
    }

    private fun createPreferences() {
        // With no context (fragment detached), nothing is built and the screen loaded from XML
        // stays in place.
        context?.let { context ->
            val preferenceScreen = preferenceManager
                .createPreferenceScreen(context)
                .apply {
                    key = context.getString(R.string.notificationsPreferencesScreen)
                }
            // > Chat by Bid Notifications
            val chatOrBid = createPreferenceCategory(context, R.string.chatOrBidNotificationTitle)
            // Each category is added to the screen before its children. This way it is already
            // attached to the preference manager when the children are added to it.
            preferenceScreen.addPreference(chatOrBid)
            // chat or bid: In the app
            chatOrBid.addPreference(
                with(PushNotificationPreference.CHAT_BID.config) {
                    createSwitchPreference(
                        context,
                        key,
                        default,
                        R.string.inTheApp,
                        R.string.chatOrBidPushMessageSummary
                    )
                }
            )
            // chat or bid: By email
            chatOrBid.addPreference(
                with(EmailNotificationPreference.CHAT_BID.config) {
                    createSwitchPreference(
                        context,
                        key,
                        default,
                        R.string.byEmail,
                        R.string.chatOrBidPushMessageSummary
                    )
                }
            )
            // > Out Bid Notification
            val outbid = createPreferenceCategory(context,R.string.outbidNotificationSettingLine1)
            preferenceScreen.addPreference(outbid)
            // out Bid Notification in the app
            outbid.addPreference(
                with(PushNotificationPreference.OUTBID.config) {
                    createSwitchPreference(
                        context,
                        key,
                        default,
                        R.string.inTheApp,
                        R.string.outbidNotificationSettingLine2
                    )
                }
            )
            // > Ad Expiring Notification
            val adExpiring = createPreferenceCategory(context,R.string.adExpiringNotificationSettingLine1)
            preferenceScreen.addPreference(adExpiring)
            // ad expiring Notification in the app
            adExpiring.addPreference(
                with(PushNotificationPreference.AD_EXPIRING.config) {
                    createSwitchPreference(
                        context,
                        key,
                        default,
                        R.string.inTheApp,
                        R.string.adExpiringNotificationSettingLine2
                    )
                }
            )
            // > Saved search notifications
            val savedSearchCategory = createPreferenceCategory(context,R.string.savedSearchCategory)
            preferenceScreen.addPreference(savedSearchCategory)
            // Saved search notifications
            val savedSearchPreference = MpSavedSearchPreference(context)
                .apply {
                    key = context.getString(R.string.savedSearchKey)
                    title = context.getString(R.string.savedSearchTitle)
                    summary = context.getString(R.string.savedSearchSummary)
                    isIconSpaceReserved = false
                }
            savedSearchCategory.addPreference(savedSearchPreference)
            val globalPreferences =
                createPreferenceCategory(context, R.string.globalPreferences)
            preferenceScreen.addPreference(globalPreferences)
            // Other preferences
            val sound = Preference(context).apply {
                key = context.getString(R.string.notificationsSound)
                title = context.getString(R.string.notificationsSoundTitle)
                isIconSpaceReserved = false
            }
            globalPreferences.addPreference(sound)
            // We replace the whole preference screen
            this.preferenceScreen = preferenceScreen
        }
    }

    private fun createSwitchPreference(context: Context,
                                       @StringRes key: Int,
                                       @BoolRes default: Int,
                                       @StringRes title: Int,
                                       @StringRes summary: Int,
                                       iconSpaceReserved: Boolean = false): SwitchPreference {
        return SwitchPreference(context).apply {
            this.key = context.getString(key)
            // The default only applies when no value is stored yet under this key; a stored value
            // wins.
            setDefaultValue(context.resources.getBoolean(default))
            this.title = context.getString(title)
            this.summary = context.getString(summary)
            this.isIconSpaceReserved = iconSpaceReserved
        }
    }

    /**
     * Returns null both when nothing has the key and when the preference there is not a switch, so
     * callers use safe calls.
     */
    private fun findSwitchPreference(key: CharSequence): SwitchPreference? =
        findPreference<Preference>(key) as? SwitchPreference

    // Live data
    private fun observeLiveData() {
        // Tied to viewLifecycleOwner, so the observers go away with the view and are not stacked
        // up when the view is recreated.
        viewModel.emailNotificationPreferencesEvent.observe(viewLifecycleOwner, Observer { event ->
            // Consume the event so it is handled only once
            val emailNotificationPreferences = event?.getContentIfNotHandled()
            // A null event, an already handled one, or one without data leaves the switch as it
            // is.
            emailNotificationPreferences?.data?.let { data ->
                updateEmailView(data)
            }
        })
        viewModel.notificationSoundTitle.observe(viewLifecycleOwner, Observer {
            // The summary is only updated while a context exists; the row is found by the same key
            // used to build it.
            context?.let { context ->
                preferenceScreen.findPreference<Preference>(context.getString(R.string.notificationsSound))?.summary = it
            }
        })
    }

    /**
     * Only the chat-or-bid email switch follows the server value. Setting isChecked also persists
     * the new value under that switch's key.
     */
    private fun updateEmailView(isEnabled: Boolean) {
        val chatOrBidByEmailPreference = findSwitchPreference(getString(R.string.chatOrBidInEmailNotificationKey))
        chatOrBidByEmailPreference?.isChecked = isEnabled
    }

    // Handle result of action by updating viewModel
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Matches the request code passed to startActivityForResult in onPreferenceTreeClick;
            // any other code only reaches super.
            1337 -> {
                data?.let {
                    val newSound: Uri? = it.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                    // A missing picked URI, as the picker gives for silent, is stored as an empty
                    // string. A null data intent stores nothing.
                    viewModel.storeNotificationSound(newSound?.toString() ?: "")
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Override lifecycle
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The XML must load first because createPreferences then replaces the whole screen; with a
        // context, the XML content is never what is shown.
        setPreferencesFromResource(R.xml.notification_preferences, rootKey)
        createPreferences()
    }

    // Handle click on the 'other preferences'
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when {
            preference.key == getString(R.string.notificationsSound) -> {
                // Opens the picker for notification sounds, offering default and silent entries,
                // with the view model's current sound preselected.
                val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
                    putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Settings.System.DEFAULT_NOTIFICATION_URI)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, viewModel.getNotificationSound())
                }

                startActivityForResult(intent, 1337)
                // Returning true marks the click handled, so the base class does no further
                // processing for this row.
                return true
            }
            else -> {
                return super.onPreferenceTreeClick(preference)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing starts here rather than in onCreate because viewLifecycleOwner is only
        // available once the view exists.
        observeLiveData()
    }

}
