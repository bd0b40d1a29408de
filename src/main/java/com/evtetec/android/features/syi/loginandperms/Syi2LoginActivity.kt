/*
 * Makes a screen wait for login once dependency injection is ready. If settings report the user as
 * logged in, it calls onLoginSuccess at once. Otherwise it shows a login dialog and observes a
 * shared logged-in LiveData. Subclasses override the success and failure hooks, and cancelling the
 * dialog calls the failure hook.
 */
package com.evtetec.android.features.syi.loginandperms

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.evtetec.android.core.ui.login.LoginDialogListener
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Syi2DiActivity
import com.evtetec.android.features.syi.Syi2Settings
import com.evtetec.android.features.syi.di.inject
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment

abstract class Syi2LoginActivity : Syi2DiActivity(), LoginDialogListener {

    private val settings: Syi2Settings by inject { settings }
    private val loginLiveData: LiveData<Boolean> = MpDataModel.isUserLoggedInLiveData()
    private var loginObserver: Observer<Boolean>? = null

    private fun init(savedInstanceState: Bundle?) {
        when (settings.isUserLoggedIn) {
            true -> onLoginSuccess(savedInstanceState)
            false -> {
                observeLogin(savedInstanceState)
                requestLogin()
            }
        }
    }

    private fun observeLogin(savedInstanceState: Bundle?) {
        Observer<Boolean> { isLoggedIn ->
            if (isLoggedIn) {
                onLoginSuccess(savedInstanceState)
                // The observer removes itself after the first true value, so onLoginSuccess runs
                // once even if the LiveData emits true again later.
                loginLiveData.removeObserver(loginObserver!!)
                loginObserver = null
            }
        }.also {
            loginObserver = it
            // The observer is bound to this activity's lifecycle, so it is dropped on destroy if
            // login never succeeds.
            loginLiveData.observe(this, it)
        }
    }

    private fun requestLogin() {
        LoginOptionsDialogFragment.showWithMessage(
            supportFragmentManager,
            resources.getString(R.string.syiLoginForSyi),
        )
    }

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) = init(savedInstanceState)

    protected open fun onLoginSuccess(savedInstanceState: Bundle?) {}

    protected open fun onLoginFailed() {}

    override fun onLoginCancelled() = onLoginFailed()
}
