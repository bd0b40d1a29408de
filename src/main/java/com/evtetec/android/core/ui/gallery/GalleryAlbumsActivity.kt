/*
 * Lists photo albums and, when one is tapped, opens a multiselect gallery for that album, passing
 * the chosen pictures back to whoever started this screen. onCreate closes the screen if the
 * permission check fails. Otherwise it builds the list and, while the screen is started, collects
 * two view-model streams: albums, which rebuild the adapter and click handler, and a loading flag,
 * which drives a waiting dialog. onResume asks for albums on every resume.
 */
package com.evtetec.android.core.ui.gallery

import android.content.Intent
import android.os.Bundle
import android.widget.AdapterView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment
import nl.brisabex.android.utils.imagecaching.ImageManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.MpRequestCode
import nl.brisabex.android.fragment.MpFragmentActivity
import androidx.core.content.ContextCompat
import nl.brisabex.android.databinding.GalleryAlbumsViewBinding
import unnamed.GalleryIntents

/**
 * Abstract, so it only runs through a subclass, which shares the protected binding and toolbar.
 */
abstract class GalleryAlbumsActivity : MpFragmentActivity() {

    /**
     * Assigned only after the permission check in onCreate passes, so it must not be read before
     * then or after an early finish.
     */
    protected lateinit var binding: GalleryAlbumsViewBinding
    private val imageManager: ImageManager by inject()
    private val viewModel: GalleryAlbumsViewModel by viewModel<GalleryAlbumsViewModel>()
    private val hasPermissions: PermissionsChecker by inject()
    /**
     * Looked up again on each read and may be null, so the title call below is skipped when there
     * is no toolbar.
     */
    protected val toolbar: Toolbar?
        get() = findToolbar()

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // 102 (MpRequestCode.SELECT_PICTURES_FROM_GALLERY) is the request code used when opening
        // the multiselect gallery below. A successful selection is passed back to this activity's
        // caller unchanged, and this screen then closes.
        if (resultCode == RESULT_OK && requestCode == MpRequestCode.SELECT_PICTURES_FROM_GALLERY) {
            setResult(resultCode, data)
            finish()
        }
        // Called in every case, including after finish.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returns before inflating, so the layout and the collectors are never set up.
        if (!hasPermissions(this@GalleryAlbumsActivity)) {
            finish()
            return
        }

        binding = GalleryAlbumsViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding.albums) {
            setEmptyView(binding.albumsEmpty)
            divider = ContextCompat.getDrawable(
                baseContext,
                R.drawable.default_divider,
            )
            dividerHeight = resources.getDimensionPixelSize(R.dimen.dividerHeight)
        }

        toolbar?.setTitle(R.string.gallerySelectAlbumTitle)

        lifecycleScope.launch {
            // Both collectors are cancelled when the activity drops below STARTED and restarted
            // when it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.albums
                        .collect { albums ->
                            binding.albums.adapter =
                                AlbumsAdapter(
                                    this@GalleryAlbumsActivity,
                                    albums,
                                    imageManager,
                                )
                            // The listener captures the same list as the adapter, so positions
                            // match. Positions past its end are ignored: with 3 albums, position 3
                            // does nothing.
                            binding.albums.onItemClickListener =
                                AdapterView.OnItemClickListener { _, _, i, _ ->
                                    if (i >= albums.size) return@OnItemClickListener
                                    // The limit and auto-finish flag come from this activity's own
                                    // intent, defaulting to 24 and false. The result arrives in
                                    // onActivityResult under the same request code.
                                    startActivityForResult(
                                        GalleryIntents.openMultiselectGallery(
                                            albums[i].id,
                                            intent.getIntExtra(
                                                "selection_limit",
                                                24,
                                            ),
                                            intent.getBooleanExtra(
                                                "auto_finish",
                                                false,
                                            ),
                                        ),
                                        MpRequestCode.SELECT_PICTURES_FROM_GALLERY,
                                    )
                                }
                        }
                }

                launch {
                    viewModel.loading
                        .collect { loading ->
                            if (loading) WaitingDialogFragment.showWaitingDialog(this@GalleryAlbumsActivity)
                            else WaitingDialogFragment.hideWaitingDialog(this@GalleryAlbumsActivity)
                        }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Passes false only when isRestartedFromConfigChange is true, for example after a
        // rotation, and true on any other resume.
        viewModel.preform(GalleryAlbumsViewModel.Action.LoadAlbums(!isRestartedFromConfigChange))
    }
}
