/*
 * Drives a picture picker: it lists albums from a repository, loads the chosen album's pictures
 * and keeps an ordered selection capped at limit. Choosing an album starts an asynchronous load,
 * and picturesViewState is rebuilt whenever the loaded pictures or the selection change. Finishing
 * from the gallery or the camera emits the result once through finishData and reports a tracker
 * event matched to source. pictureFromCamera must be set before onPictureTaken, or that call does
 * nothing.
 */
package com.evtetec.android.features.syi.gallery

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.core.utils.viewmodel.ScopedViewModel
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.ga.SyiTracker
import com.evtetec.android.features.syi.util.map
import com.evtetec.core.designsystem.ButtonsPanel
import java.io.File
import kotlinx.coroutines.launch

@Suppress("MagicNumber", "TooManyFunctions")
internal class GalleryViewModel(
    private val picturesRepo: GalleryRepo,
    private val settings: GallerySettings,
    private val stringProvider: StringProvider,
    private val gaTracker: SyiTracker,
    private val limit: Int,
    private val source: GalleryActivity.Source,
) : ScopedViewModel() {

    val albumsViewState = MutableLiveData<AlbumsViewState>()

    private val selectedPictures = MutableLiveData<List<Picture>>()
    private val pictures = MutableLiveData<List<Picture>>()
    /**
     * Both sources run the same rebuild, so a change to either the loaded pictures or the
     * selection yields a fresh list. Until one of them has a value, the mediator stays unset.
     */
    val picturesViewState = MediatorLiveData<List<PictureViewState>>().apply {
        addSource(selectedPictures) { this.value = createPicturesViewState() }
        addSource(pictures) { this.value = createPicturesViewState() }
    }

    /**
     * The button is visible only when at least one picture is selected, and the selection count is
     * passed to the translated string.
     */
    val buttonsViewState: LiveData<ButtonsPanel.ViewState> = selectedPictures.map { selectedPictures ->
        ButtonsPanel.ViewState(
            ButtonsPanel.ViewState.ButtonViewState(
                isVisible = selectedPictures.isNotEmpty(),
                text = stringProvider.getTranslatedString(R.string.acceptPicturesSelection, selectedPictures.size)
            )
        )
    }

    val finishData = SingleLiveEvent<List<Picture>>()

    var pictureFromCamera: File? = null

    private var selectedAlbum: GalleryAlbumInfo? = null

    /**
     * An unset selection counts as empty, so this is false until limit pictures are selected.
     */
    fun limitReached() = selectedPictures.value.orEmpty().size >= limit

    fun onAlbumSelected(context: Context, album: GalleryAlbumInfo) {
        // Choosing the current album again does not reload its pictures. The id is saved so that
        // requestAlbums can preselect this album later.
        if (selectedAlbum == album) return
        selectedAlbum = album
        settings.lastSelectedAlbumId = album.id
        requestPictures(context, album.id)
    }

    fun onPictureClick(picture: Picture) {
        val selectedPictures = selectedPictures.value.orEmpty().toMutableList()
        // A picture that is already selected is removed. Otherwise it is appended only while the
        // selection is below limit. With limit 3 and three selected, clicking a fourth picture
        // leaves the list unchanged but still emits it again.
        if (!selectedPictures.remove(picture) && selectedPictures.size < limit) {
            selectedPictures.add(picture)
        }
        this.selectedPictures.value = selectedPictures
    }

    fun onPictureTaken() = launch {
        // The camera file is appended after the existing selection even when limit is already
        // reached. With limit 2 and two selected, the result has three pictures.
        pictureFromCamera?.let { pictureFromCamera ->
            finishData.setValue(selectedPictures.value.orEmpty() + Picture.FromFile(pictureFromCamera.name))
            if (source == GalleryActivity.Source.SyiForm) {
                gaTracker.imageAddedFromFormViaCamera()
            } else if (source == GalleryActivity.Source.SyiPictures) {
                gaTracker.imageAddedFromPicturesViaCamera()
            }
        }
    }

    fun onSelectPicturesClick() = launch {
        // The selection is sent as it stands and may be null if it was never set.
        finishData.setValue(selectedPictures.value)
        if (source == GalleryActivity.Source.SyiForm) {
            gaTracker.imageAddedFromFormViaGallery()
        } else if (source == GalleryActivity.Source.SyiPictures) {
            gaTracker.imageAddedFromPicturesViaGallery()
        }
    }

    fun requestAlbums(context: Context) = launch {
        val albums = picturesRepo.getPictureAlbums(context = context)
        val lastSelectedAlbumId = settings.lastSelectedAlbumId ?: "NOT_SELECTED"

        // With no saved id the placeholder matches no album, so indexOfFirst returns -1 and orZero
        // turns it into position 0.
        val albumIndex = albums.indexOfFirst { it.id == lastSelectedAlbumId }
        albumsViewState.value = AlbumsViewState(
            albums = albums,
            selectedPosition = albumIndex.orZero()
        )
    }

    fun setInitialSelection(pictures: List<Picture>) {
        // Initial pictures beyond limit are dropped. Five pictures with limit 3 keep the first
        // three.
        selectedPictures.value = pictures.take(limit)
    }

    private fun requestPictures(
        context: Context,
        albumId: String
    ) = launch {
        val loadedPictures = picturesRepo.getPictures(
            context = context,
            albumId = albumId
        ).map {
            Picture.FromContent(it.uri)
        }
        // A load that finishes after the user has switched albums is discarded. This stops a slow
        // earlier load from overwriting the newer album's pictures.
        if (selectedAlbum?.id == albumId) {
            pictures.value = loadedPictures
        }
    }

    private fun createPicturesViewState() =
        pictures.value.orEmpty()
            .map { picture ->
                val selectedPictures = selectedPictures.value.orEmpty()
                val indexOfSelectedPicture = selectedPictures.indexOf(picture)
                PictureViewState(
                    picture = picture,
                    // 1-based position in the selection, null when not selected
                    selectionOrder = if (indexOfSelectedPicture == -1) {
                        null
                    } else {
                        indexOfSelectedPicture + 1
                    }
                )
            }
}

/**
 * Negative values such as -1 become 0, and non-negative values pass through unchanged.
 */
private fun Int.orZero() =
    if (this < 0) 0 else this
