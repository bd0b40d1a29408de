/*
 * Runs a picture picker. It loads albums and the current album's pictures from GalleryRepo, keeps
 * an ordered selection capped at limit, and sends the chosen pictures to the screen through
 * finishData. picturesViewState is rebuilt whenever either the loaded pictures or the selection
 * changes. requestAlbums preselects the album saved in GallerySettings, and onAlbumSelected saves
 * a new choice and loads its pictures. The camera path needs pictureFromCamera to be set before
 * onPictureTaken runs, and analytics events depend on source.
 */
package nl.brisabex.android.features.syi.gallery

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.core.designsystem.ButtonsPanel
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.brisabex.android.features.syi.ga.SyiTracker
import nl.brisabex.android.features.syi.util.map
import nl.brisabex.android.syi.R
import nl.brisabex.android.viewmodel.ScopedViewModel
import nl.brisabex.android.viewmodel.SingleLiveEvent

class GalleryViewModel(
    private val picturesRepo: GalleryRepo,
    private val settings: GallerySettings,
    private val stringProvider: StringProvider,
    private val gaTracker: SyiTracker,
    private val limit: Int,
    private val source: GalleryActivity.Source) : ScopedViewModel() {

    /**
     * Set from outside this class. onPictureTaken reads it and does nothing when it is null.
     */
    var pictureFromCamera: File? = null

    private var selectedAlbum: GalleryAlbumInfo? = null
    private val selectedPictures = MutableLiveData<List<Picture>>()

    val albumsViewState = MutableLiveData<AlbumsViewState>()
    val picturesViewState = MediatorLiveData<List<PictureViewState>>()
    val buttonsViewState: LiveData<ButtonsPanel.ViewState> = selectedPictures.map { it.toSelectButtonState() }
    val finishData = SingleLiveEvent<List<Picture>>()

    private val pictures = MutableLiveData<List<Picture>>()

    init {
        // Both sources are registered because createPicturesViewState reads both values, so a
        // change to either one must rebuild the list.
        picturesViewState.addSource(selectedPictures) {
            picturesViewState.value = createPicturesViewState()
        }
        picturesViewState.addSource(pictures) {
            picturesViewState.value = createPicturesViewState()
        }
    }

    private fun createPicturesViewState(): List<PictureViewState> {
        val pics = pictures.value.orEmpty()
        val selectedPics = selectedPictures.value.orEmpty()

        // Each picture is paired with its 1-based position in the selection. For example, with
        // pictures [A, B, C] and selection [B, A], this gives A→2, B→1 and C→null.
        return pics.map { picture ->
            val selectedIndex = selectedPics.indexOf(picture).takeIf { it != -1 }
            PictureViewState(picture, selectedIndex?.inc())
        }
    }

    private fun requestPictures(context: Context, albumId: String): Job = launch {
        val newPictures = picturesRepo.getPictures(context, albumId)
            .map { Picture.FromContent(it.uri) }
        // Results are dropped if another album was selected while this load was running, so a slow
        // earlier request cannot overwrite the pictures of the current album.
        if (selectedAlbum?.id == albumId) pictures.value = newPictures
    }

    /**
     * The button is enabled only when at least one picture is selected, and its text gets the
     * selection count.
     */
    private fun List<*>.toSelectButtonState(): ButtonsPanel.ViewState {
        return ButtonsPanel.ViewState(
            ButtonsPanel.ViewState.ButtonViewState(
                isEnabled = isNotEmpty(),
                text = stringProvider.getTranslatedString(
                    R.string.acceptPicturesSelection, size
                )
            )
        )
    }

    /**
     * The limit counts as reached when size equals or exceeds it. Since selection uses size <
     * limit, a limit of 3 blocks a 4th pick.
     */
    fun limitReached() = selectedPictures.value.orEmpty().size >= limit

    fun onAlbumSelected(context: Context, album: GalleryAlbumInfo) {
        // Reselecting an equal album skips both the reload and the settings write.
        if (selectedAlbum == album) return

        selectedAlbum = album
        settings.lastSelectedAlbumId = album.id
        requestPictures(context, album.id)
    }

    fun onPictureClick(picture: Picture) {
        val selected = selectedPictures.value.orEmpty().toMutableList()
        // The click toggles the picture. A selected picture is removed. An unselected one is
        // appended only while under the limit, otherwise the click leaves the list unchanged but
        // still reassigns the value.
        val removed = selected.remove(picture)
        if (!removed && selected.size < limit) {
            selected.add(picture)
        }

        selectedPictures.value = selected
    }

    fun onPictureTaken(): Job = launch {
        val pictureFromCamera = pictureFromCamera
        if (pictureFromCamera != null) {
            // The camera picture is appended after the current selection, and Picture.FromFile
            // receives only the file's name.
            val pictures = selectedPictures.value.orEmpty() + Picture.FromFile(pictureFromCamera.name)
            finishData.value = pictures

            // Report picture added to SYI GA
            if (source == GalleryActivity.Source.SyiForm) {
                gaTracker.imageAddedFromFormViaCamera()
            } else if (source == GalleryActivity.Source.SyiPictures) {
                gaTracker.imageAddedFromPicturesViaCamera()
            }
        }
    }

    fun onSelectPicturesClick(): Job = launch {
        val selectedPictures = selectedPictures.value
        // The selection is passed on exactly as it is stored.
        finishData.value = selectedPictures

        // Report picture added to SYI GA
        if (source == GalleryActivity.Source.SyiForm) {
            gaTracker.imageAddedFromFormViaGallery()
        } else if (source == GalleryActivity.Source.SyiPictures) {
            gaTracker.imageAddedFromPicturesViaGallery()
        }
    }

    fun requestAlbums(context: Context): Job = launch {
        val albums = picturesRepo.getPictureAlbums(context)
        // If no album id matches, indexOfFirst returns -1 and orZero turns it into 0, so the first
        // album is preselected.
        val selectedIndex = (settings.lastSelectedAlbumId ?: "NOT_SELECTED")
            .let { selectedAlbumId -> albums.indexOfFirst { it.id == selectedAlbumId } }
            .orZero()
        albumsViewState.value = AlbumsViewState(albums, selectedIndex)
    }

    fun setInitialSelection(pictures: List<Picture>) {
        // Only the first limit pictures are kept. For example, 5 pictures with limit 3 keep the
        // first 3.
        selectedPictures.value = pictures.take(limit)
    }

    /**
     * Clamps the -1 "not found" result from indexOfFirst to 0.
     */
    private fun Int.orZero(): Int = if (this < 0) 0 else this
}
