/*
 * Hosts the notification preferences screen. It inflates a layout with a content container and a
 * loading view, adds the preferences fragment to the container once, and switches between the two
 * views as the view model's email preference resource changes state. It also closes itself
 * whenever it resumes with no logged-in user.
 */
package com.evtetec.android.feature.settings.notifications

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.feature.settings.R
import unnamed.ActivityNotificationPreferencesBinding
import unnamed.BaseActivity

class NotificationPreferencesActivity : BaseActivity() {
    private val viewModelFactory: ViewModelProvider.Factory by lazy {
        NotificationPreferencesViewModelFactory.get()
    }

    /**
     * Created lazily on first access, which happens during observer setup in onCreate.
     */
    private val viewModel: NotificationPreferencesViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[NotificationPreferencesViewModel::class.java]
    }

    private fun observeLiveData(binding: ActivityNotificationPreferencesBinding) {
        viewModel.emailNotificationPreferences.observe(this) {
            // Only a LOADING status hides the content; a null resource or any other status shows
            // it.
            if (it?.status == ResourceStatus.LOADING) {
                binding.notificationPreferencesContent.visibility = View.GONE
                binding.notificationPrederencesLoading.visibility = View.VISIBLE
            } else {
                binding.notificationPreferencesContent.visibility = View.VISIBLE
                binding.notificationPrederencesLoading.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityNotificationPreferencesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        observeLiveData(binding)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The tag lookup stops a fragment that was restored after recreation from being added a
        // second time.
        if (supportFragmentManager.findFragmentByTag(NotificationPreferencesFragment.TAG) == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.notificationPreferencesContent,
                    NotificationPreferencesFragment(),
                    NotificationPreferencesFragment.TAG,
                )
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the screen closes if the user is no longer logged in when it
        // comes back to the foreground.
        if (!hzUserSettings.isUserLoggedIn()) {
            finish()
        }
    }
}
