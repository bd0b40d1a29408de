/*
 * Hosts the notification settings as an AndroidX preference screen inflated from XML, plus a
 * private builder that assembles a screen in code from categories, switches, a saved-search entry
 * and a sound entry. An activity-scoped view model drives two observers once the view exists: one
 * sets the email chat/bid switch, the other shows the current sound's title. Tapping the sound
 * entry opens the system ringtone picker, and the picked URI is handed back to the view model to
 * store. The lazy view model lookup needs the fragment to be attached to an activity.
 */
package com.evtetec.android.settings.notifications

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
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreference
import com.evtetec.android.settings.R
import nl.brisabex.android.settings.notifications.EmailNotificationPreference
import nl.brisabex.android.settings.notifications.MpSavedSearchPreference
import nl.brisabex.android.settings.notifications.NotificationPreferencesViewModel
import nl.brisabex.android.settings.notifications.NotificationPreferencesViewModelFactory
import nl.brisabex.android.settings.notifications.PushNotificationPreference

class NotificationPreferencesFragment : PreferenceFragmentCompat() {

    private val viewModelFactory by lazy { NotificationPreferencesViewModelFactory.get() }
    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance; it
     * is first created when observeLiveData runs in onViewCreated.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[NotificationPreferencesViewModel::class.java]
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.notification_preferences, rootKey)
    }

    /**
     * Builds five categories in order (chat/bid, outbid, ad expiring, saved search, global) and
     * installs them as the shown screen; does nothing when the fragment has no context.
     */
    private fun createPreferences() {
        context?.let { context ->
            val rootScreen: PreferenceScreen = preferenceManager.createPreferenceScreen(context).apply {
                key = context.getString(R.string.notificationsPreferencesScreen)
            }

            val preferenceCategory = createPreferenceCategory(
                context,
                R.string.chatOrBidNotificationTitle,
            )
            rootScreen.addPreference(preferenceCategory)
            // The chat/bid category holds two switches, in-app and email, that share one summary
            // string.
            preferenceCategory.addPreference(
                createSwitchPreference(
                    context,
                    PushNotificationPreference.CHAT_BID.config.key,
                    PushNotificationPreference.CHAT_BID.config.default,
                    R.string.inTheApp,
                    R.string.chatOrBidPushMessageSummary,
                ),
            )
            preferenceCategory.addPreference(
                createSwitchPreference(
                    context,
                    EmailNotificationPreference.CHAT_BID.config.key,
                    EmailNotificationPreference.CHAT_BID.config.default,
                    R.string.byEmail,
                    R.string.chatOrBidPushMessageSummary,
                ),
            )

            val outbidPreferenceCategory = createPreferenceCategory(
                context,
                R.string.outbidNotificationSettingLine1,
            )
            rootScreen.addPreference(outbidPreferenceCategory)
            outbidPreferenceCategory.addPreference(
                createSwitchPreference(
                    context,
                    PushNotificationPreference.OUTBID.config.key,
                    PushNotificationPreference.OUTBID.config.default,
                    R.string.inTheApp,
                    R.string.outbidNotificationSettingLine2,
                ),
            )

            val adExpiringPreferenceCategory = createPreferenceCategory(
                context,
                R.string.adExpiringNotificationSettingLine1,
            )
            rootScreen.addPreference(adExpiringPreferenceCategory)
            adExpiringPreferenceCategory.addPreference(
                createSwitchPreference(
                    context,
                    PushNotificationPreference.AD_EXPIRING.config.key,
                    PushNotificationPreference.AD_EXPIRING.config.default,
                    R.string.inTheApp,
                    R.string.adExpiringNotificationSettingLine2,
                ),
            )

            val savedSearchPreferenceCategory = createPreferenceCategory(context, R.string.savedSearchCategory)
            rootScreen.addPreference(savedSearchPreferenceCategory)
            savedSearchPreferenceCategory.addPreference(
                MpSavedSearchPreference(context).apply {
                    key = context.getString(R.string.savedSearchKey)
                    title = context.getString(R.string.savedSearchTitle)
                    summary = context.getString(R.string.savedSearchSummary)
                    // Drops the empty icon gutter to match the categories and switches, which also
                    // default to no icon space.
                    isIconSpaceReserved = false
                },
            )

            val globalPreferenceCategory = createPreferenceCategory(context, R.string.globalPreferences)
            rootScreen.addPreference(globalPreferenceCategory)
            globalPreferenceCategory.addPreference(
                Preference(context).apply {
                    key = context.getString(R.string.notificationsSound)
                    title = context.getString(R.string.notificationsSoundTitle)
                    isIconSpaceReserved = false
                },
            )

            // Replaces whatever screen is currently set, including the one inflated in
            // onCreatePreferences.
            preferenceScreen = rootScreen
        }
    }

    /**
     * Callers pass only the title; by default the category uses the notification category layout
     * and reserves no icon space.
     */
    private fun createPreferenceCategory(
        context: Context,
        @StringRes titleRes: Int,
        @LayoutRes layoutRes: Int = R.layout.notification_preference_category,
        showIcon: Boolean = false,
    ) = PreferenceCategory(context).apply {
        title = context.getString(titleRes)
        setLayoutResource(layoutRes)
        isIconSpaceReserved = showIcon
    }

    /**
     * Key, default and texts are resource ids resolved here, so the config enums supply ids rather
     * than final values.
     */
    private fun createSwitchPreference(
        context: Context,
        @StringRes key: Int,
        @BoolRes value: Int,
        @StringRes title: Int,
        @StringRes summary: Int,
        showIcon: Boolean = false,
    ) = SwitchPreference(context).apply {
        this.key = context.getString(key)
        // Default only; AndroidX applies it when no value has been persisted for the key yet.
        setDefaultValue(context.resources.getBoolean(value))
        this.title = context.getString(title)
        this.summary = context.getString(summary)
        isIconSpaceReserved = showIcon
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeLiveData()
    }

    private fun observeLiveData() {
        // Each link of the chain may be null; the switch is updated only when an unhandled event
        // carries non-null data.
        viewModel.emailNotificationPreferencesEvent.observe(viewLifecycleOwner) { resourceEvent ->
            resourceEvent?.contentIfNotHandled?.data?.let { value ->
                updateEmailView(value)
            }
        }
        // Sets the sound entry's summary to the title; skipped if the fragment has lost its
        // context or the entry is absent from the current screen.
        viewModel.notificationSoundTitle.observe(viewLifecycleOwner) { title ->
            context?.let { context ->
                preferenceScreen
                    .findPreference<Preference>(context.getString(R.string.notificationsSound))
                    ?.summary = title
            }
        }
    }

    /**
     * The safe cast yields null both when no preference has the key and when it is not a
     * SwitchPreference, so callers just skip the update.
     */
    private fun findSwitchPreference(key: CharSequence) = findPreference<Preference>(key) as? SwitchPreference

    private fun updateEmailView(isSubscribedToEmail: Boolean) {
        // Looks up the email switch by the chatOrBidInEmailNotificationKey string, so it only
        // takes effect if a switch with that key is on the screen.
        findSwitchPreference(getString(R.string.chatOrBidInEmailNotificationKey))?.isChecked = isSubscribedToEmail
    }

    /**
     * Matches on the preference key; a null key matches no branch and falls through to the default
     * handling.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean =
        when (preference.key) {
            getString(R.string.notificationsSound) -> {
                val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
                // Offers both a default entry and a silent entry in the picker, in addition to the
                // system's notification sounds.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Settings.System.DEFAULT_NOTIFICATION_URI)
                // Passes the stored sound so the picker opens with it marked as the current
                // choice.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, viewModel.notificationSound)
                startActivityForResult(intent, NOTIFICATION_SOUND_REQUEST_CODE)
                // Returning true marks the click handled, so the default handling does not also
                // run.
                true
            }

            else -> super.onPreferenceTreeClick(preference)
        }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // resultCode is not checked; a result with no data Intent stores nothing.
        if (requestCode == NOTIFICATION_SOUND_REQUEST_CODE && data != null) {
            val notificationUri: Uri? = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            // Picking silent gives no URI, so an empty string is stored; e.g. a chosen sound is
            // stored as its URI string.
            viewModel.storeNotificationSound(notificationUri?.toString().orEmpty())
        }
        // Called for every request code so results meant for others are still dispatched.
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Ties the picker launch to its result in onActivityResult.
         */
        private const val NOTIFICATION_SOUND_REQUEST_CODE = 1337

        /**
         * Fully qualified class name, usable as a tag when adding this fragment.
         */
        val TAG: String = NotificationPreferencesFragment::class.java.name
    }
}
