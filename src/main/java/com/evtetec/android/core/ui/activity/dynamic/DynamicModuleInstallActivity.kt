/*
 * Makes sure the split-install module named in the launching intent is present before forwarding
 * that intent to its real target. If the module is already installed, it forwards at once.
 * Otherwise, once the activity is started, it starts the view model and shows its progress. It
 * then reacts to the view model's state flags by forwarding either to the target action or to a
 * fallback action. Both forward paths copy the incoming intent, replace its action, clear its
 * component, start it and finish.
 */
package com.evtetec.android.core.ui.activity.dynamic

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import unnamed.BaseActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DynamicModuleInstallActivity : BaseActivity() {

    private val viewModel: DynamicModuleInstallViewModel by viewModel()

    private lateinit var manager: SplitInstallManager
    private lateinit var moduleName: String

    /**
     * If there is no "moduleActionFallback" extra, this does nothing and the activity stays open.
     */
    fun goToFallbackIfAvailable() {
        intent.getStringExtra("moduleActionFallback")?.let { action ->
            Intent(intent).apply {
                this.action = action
                // Without this, the copied intent would still name this activity, so the new
                // action would never pick the target.
                component = null
            }.let {
                startActivity(it)
                finish()
            }
        }
    }

    fun onSuccessfulLoad() {
        Intent(intent).apply {
            // Throws if "moduleAction" is missing, so callers must send it together with
            // "moduleName".
            action = intent.getStringExtra("moduleAction")!!
            // Clear the component so the intent is resolved by its action
            component = null
        }.also {
            // Rewrite the intent so it is safe to use for a dynamic module target
            DynamicModuleHelper.convertToDynamicModuleSafeIntent(it, this)
        }.let {
            startActivity(it)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no module name there is nothing to install, so the activity closes at once.
        if (!intent.hasExtra("moduleName")) {
            finish()
            return
        }
        manager = SplitInstallManagerFactory.create(this)
        moduleName = intent.getStringExtra("moduleName")!!
        if (manager.installedModules.contains(moduleName)) {
            onSuccessfulLoad()
            finish()
            return
        }
        // Runs only on first creation, because the activity-scoped view model survives recreation
        // and keeps its progress.
        if (savedInstanceState == null) {
            // Wait until the activity is started before initialising the view model
            lifecycleScope.launch {
                lifecycle.withStarted {}
                viewModel.init(moduleName = moduleName)
            }
        }

        setContent {
            val uiState = viewModel.uiState
            // Keyed on the flag, so the effect runs again only when the flag changes and navigates
            // once it turns true.
            LaunchedEffect(uiState.shouldNavigateToFinalDestination) {
                if (uiState.shouldNavigateToFinalDestination) {
                    onSuccessfulLoad()
                }
            }
            LaunchedEffect(uiState.shouldGoToFallback) {
                if (uiState.shouldGoToFallback) {
                    goToFallbackIfAvailable()
                }
            }
            // userMessage is a string resource id, resolved to text on each recomposition.
            ModuleLoadingScreen(
                state = getString(uiState.userMessage),
                progress = uiState.downloadProgress,
            )
        }
    }
}
