/*
 * Hosts the notification preferences screen for a logged-in user. onCreate inflates the view
 * binding and observes the email preference resource from a ViewModel built through
 * NotificationPreferencesViewModelFactory. onPostCreate then adds NotificationPreferencesFragment
 * into the content container. While the resource is loading, the container is hidden behind a
 * loading state, and any other status shows it again. Each onResume closes the screen if no user
 * is logged in.
 */
package com.evtetec.android.settings.notifications

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.ui.activity.MpFragmentActivity
import com.evtetec.android.settings.R
import com.evtetec.android.settings.databinding.NotificationPreferencesActivityBinding
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.settings.notifications.NotificationPreferencesViewModel
import nl.brisabex.android.settings.notifications.NotificationPreferencesViewModelFactory

class NotificationPreferencesActivity : MpFragmentActivity() {

    override fun onResume() {
        super.onResume()
        // This check runs on every resume, not only at creation, so a logout that happens while
        // the screen is in the background closes it when it returns.
        if (!MpDataModel.getInstance().isUserLoggedIn) {
            finish()
        }
    }

    /*********************************************
     * ViewModel factory and viewmodel stuff
     **********************************************/

    private val viewModelFactory: ViewModelProvider.Factory by lazy { NotificationPreferencesViewModelFactory.get() }
    /**
     * The ViewModel is created on first access. A provider scoped to this activity returns the
     * same instance after a configuration change, so observing in each onCreate reuses data that
     * was already loaded.
     */
    private val viewModel: NotificationPreferencesViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(NotificationPreferencesViewModel::class.java)
    }

    /*********************************************
     * lifecycle
     **********************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: NotificationPreferencesActivityBinding = NotificationPreferencesActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)

        observeLiveData(binding)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Only add the fragment when it isn't attached yet
        if (supportFragmentManager.findFragmentByTag(NotificationPreferencesFragment.TAG) == null) {
            // After recreation the FragmentManager restores the earlier fragment by itself, so
            // adding it again would put a second copy in the container.
            supportFragmentManager.beginTransaction()
                    .add(R.id.notificationPreferencesContent, NotificationPreferencesFragment(), NotificationPreferencesFragment.TAG)
                    .commit()
        }
    }

    /*********************************************
     * observe LiveData
     **********************************************/

    private fun observeLiveData(binding: NotificationPreferencesActivityBinding) {
        viewModel.emailNotificationPreferences.observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> {
                    binding.notificationPreferencesContent.visibility = View.GONE
                    binding.noData.showLoadingState()
                }
                else -> {
                    binding.notificationPreferencesContent.visibility = View.VISIBLE
                    binding.noData.hide()
                }
            }
        }
    }
}
