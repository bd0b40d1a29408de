/*
 * Lets the user pick images up to a limit and returns their paths to the caller as an activity
 * result. onCreate checks permissions, seeds the view model from intent extras, then sets Compose
 * content that renders the view model's state and forwards clicks to it. The result is sent once
 * the state's respond flag turns true.
 */
package com.evtetec.android.core.ui.gallery.select

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.ui.scaffold.ComposeOuterFrame
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseActivity
import unnamed.PermissionChecker
import unnamed.ResourceIds

class MultiselectGalleryActivity : BaseActivity() {
    private val hasPermissions: PermissionChecker by inject()
    internal val viewModel: MultiselectGalleryViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without permission the activity closes before any result is set, so the caller gets a
        // cancelled result.
        if (!hasPermissions(this)) {
            finish()
            return
        }

        // On recreation the view model keeps its state, so the extras are read only on first
        // creation.
        if (savedInstanceState == null) {
            // Missing extras fall back to a limit of 1, a null album and no auto-finish.
            val selectionLimit = intent.getIntExtra("selection_limit", 1)
            val album = intent.getStringExtra("album")
            val autoFinish = intent.getBooleanExtra("auto_finish", false)

            viewModel.initState(
                selectionLimit,
                album,
                autoFinish,
            )
        }

        setComposeContent()
    }

    private fun setComposeContent() {
        setContent {
            val state = viewModel.state
            // Hands the selection back to the caller once the view model signals a response.
            LaunchedEffect(state.respond) {
                // The effect also runs once with false on first composition, so this check
                // prevents an early response.
                if (state.respond) {
                    respondWith(state.selectedImagePaths)
                }
            }

            val title = pluralStringResource(
                id = ResourceIds.plurals.syiChooseImagesText,
                count = state.selectionLimit,
            )
            // For example, 2 selected with a limit of 5 gives the counts 2 and 5.
            val subtitle = stringResource(
                id = ResourceIds.string.countOutOfLimit,
                state.selectedIds.size,
                state.selectionLimit,
            )
            ComposeOuterFrame(
                this,
                null,
                false,
                NavigationIconType.BACK,
                this::finish,
                title = title,
                subtitle = subtitle,
            ) {
                MultiselectGalleryView(
                    viewState = state,
                    onImageClick = viewModel::onImageClick,
                    onClearClick = viewModel::clearSelection,
                    onSubmitClick = viewModel::submit,
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so images reload after returning to this screen.
        viewModel.loadImages()
    }

    internal fun respondWith(selectedImagePaths: List<String>) {
        // The extra takes an ArrayList, so the list is copied into one.
        val intent = Intent().putStringArrayListExtra("selected_urls", ArrayList(selectedImagePaths))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
