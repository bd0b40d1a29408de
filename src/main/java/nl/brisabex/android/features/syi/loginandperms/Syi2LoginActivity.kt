/*
 * Gates a screen behind login and hands the outcome to subclasses through onLoginSuccess and
 * onLoginFailed. Once dependency injection is ready, a user the settings already mark as logged in
 * gets onLoginSuccess at once. Otherwise the activity shows a login options dialog and watches the
 * shared logged-in LiveData until it reports true. Cancelling the login dialog leads to
 * onLoginFailed. The creation-time saved state is passed to onLoginSuccess on both paths.
 */
package nl.brisabex.android.features.syi.loginandperms

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.features.syi.Syi2DiActivity
import nl.brisabex.android.features.syi.Syi2Settings
import nl.brisabex.android.features.syi.di.inject
import nl.brisabex.android.fragment.dialog.LoginDialogFragment
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment

abstract class Syi2LoginActivity : Syi2DiActivity(), LoginDialogFragment.LoginDialogListener {

    private val settingsLazy = inject { settings }
    /**
     * Reads through settingsLazy, so the injected settings are resolved only on first access.
     */
    private val settings: Syi2Settings get() = settingsLazy.value

    private val loginLiveData: LiveData<Boolean> = MpDataModel.isUserLoggedInLiveData()
    private var loginObserver: Observer<Boolean>? = null

    private fun init(savedInstanceState: Bundle?) {
        if (settings.isUserLoggedIn) {
            onLoginSuccess(savedInstanceState)
        } else {
            observeLogin(savedInstanceState)
            requestLogin()
        }
    }

    private fun observeLogin(savedInstanceState: Bundle?) {
        // Only a true value counts; false is ignored. The observer then removes itself so
        // onLoginSuccess runs once for this subscription.
        loginObserver = Observer { loggedIn ->
            if (loggedIn) {
                onLoginSuccess(savedInstanceState)
                loginLiveData.removeObserver(loginObserver!!)
                loginObserver = null
            }
        }
        // The activity is the lifecycle owner, so delivery is tied to its lifecycle.
        loginLiveData.observe(this, loginObserver!!)
    }

    private fun requestLogin() {
        LoginOptionsDialogFragment.showWithMessage(
            supportFragmentManager,
            resources.getString(R.string.syiLoginForSyi),
        )
    }

    /**
     * A cancelled login dialog is treated the same as a failed login.
     */
    override fun onLoginCancelled() {
        onLoginFailed()
    }

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        init(savedInstanceState)
    }

    protected open fun onLoginSuccess(savedInstanceState: Bundle?) {
        // override
    }

    protected open fun onLoginFailed() {
        // override
    }

}
