/*
 * Hosts the notification settings screen. onCreate inflates the layout through view binding and
 * watches the view model's email preference resource, showing either a loading placeholder or the
 * content container. onPostCreate adds the preference fragment into that container. The view model
 * comes from an activity-scoped ViewModelProvider, and the fragment asks its activity for the same
 * class, so both share one instance. Each onResume closes the screen if the user is not logged in.
 */
package nl.brisabex.android.settings.notifications

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.networking.mpapi.ResourceStatus
import nl.brisabex.android.R
import com.evtetec.android.settings.databinding.NotificationPreferencesActivityBinding
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.fragment.MpFragmentActivity

class NotificationPreferencesActivity: MpFragmentActivity() {

    private val viewModelFactory by lazy { NotificationPreferencesViewModelFactory.get() }
    /**
     * Lazy, so it is first created inside observeLiveData during onCreate.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(NotificationPreferencesViewModel::class.java) }

    private fun observeLiveData(binding: NotificationPreferencesActivityBinding) {
        viewModel.emailNotificationPreferences.observe(this, Observer { preferences ->
            when (preferences.status) {
                // While loading, the content is hidden and the placeholder shows its loading
                // state. Every other status, error included, shows the content and hides the
                // placeholder.
                ResourceStatus.LOADING -> {
                    binding.notificationPreferencesContent.visibility = View.GONE
                    binding.noData.showLoadingState()
                }
                else -> {
                    binding.notificationPreferencesContent.visibility = View.VISIBLE // Show data
                    binding.noData.hide()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(NotificationPreferencesActivityBinding.inflate(layoutInflater)) {
            setContentView(root)
            observeLiveData(this)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        supportFragmentManager.apply {
            // A recreated activity gets its fragment back from the fragment manager, so the tag
            // lookup stops a second copy from being added.
            if (findFragmentByTag(NotificationPreferencesFragment.TAG) == null) {
                beginTransaction()
                    .add(R.id.notificationPreferencesContent, NotificationPreferencesFragment(), NotificationPreferencesFragment.TAG)
                    .commit()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume, not only at creation, so returning to this screen after
        // logging out elsewhere also closes it.
        if (!MpDataModel.getInstance().isUserLoggedIn) {
            finish()
        }
    }

}
