/*
 * Turns Syi2Model's state into view state for the picture-editing screen and sends edits back to
 * the model along with tracking events. Every stream is derived from model.asLiveData() and
 * filtered so that observers fire only when the derived value actually changes. Instances must
 * come from FACTORY, whose !! calls throw if Syi2Di has not been populated yet.
 */
package nl.brisabex.android.features.syi.pictures.editing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.core.utils.indexOfOrNull
import nl.brisabex.android.features.syi.BaseUiMapper
import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.features.syi.Syi2Model
import nl.brisabex.android.features.syi.UiMappers
import nl.brisabex.android.features.syi.di.Syi2Di
import nl.brisabex.android.features.syi.ga.SyiTracker
import nl.brisabex.android.features.syi.pictures.Syi2PicturesWidget
import nl.brisabex.android.features.syi.util.distinctUntilChanged
import nl.brisabex.android.features.syi.util.map
import nl.brisabex.android.syi.R

/**
 * The tip shows while there are fewer than this many pictures: 3 pictures give true, and 4 give
 * false.
 */
private const val PHOTOS_TIP_THRESHOLD = 4

class PicturesEditingViewModel(
    private val model: Syi2Model,
    uiMappers: UiMappers,
    private val stringProvider: StringProvider,
    private val gaTracker: SyiTracker
) : ViewModel() {

    companion object {
        /**
         * Ignores modelClass and always builds this view model, so it should only be used for
         * PicturesEditingViewModel.
         */
        val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return PicturesEditingViewModel(
                    Syi2Di.syiModel!!,
                    Syi2Di.uiMappers!!,
                    Syi2Di.stringProvider!!,
                    Syi2Di.gaTracker!!
                ) as T
            }
        }
    }

    val picturesViewState: LiveData<Syi2PicturesWidget.ViewState> = model.asLiveData().let { data ->
        MediatorLiveData<Syi2PicturesWidget.ViewState>().apply {
            // The mapper is looked up on every model emission. A missing mapper throws
            // IllegalStateException, and its output is cast to the widget's ViewState without a
            // check.
            addSource(data) { newItem ->
                val mapper = uiMappers.mappers[Syi2PicturesWidget.ViewState::class.java] as BaseUiMapper<*>?
                    ?: throw IllegalStateException(
                        "UI mapper for " + Syi2PicturesWidget.ViewState::class.java.name + " not found"
                    )
                value = mapper.map(newItem) as Syi2PicturesWidget.ViewState
            }
        }.distinctUntilChanged()
    }
    /**
     * The text is rebuilt on every model change but is only emitted when the string differs.
     */
    val picturesRemainingViewState =
        Transformations.distinctUntilChanged(model.asLiveData().map { it.toPicturesRemainingString() })
    val tipViewState =
        Transformations.distinctUntilChanged(model.asLiveData().map { it.values.pictures.size < PHOTOS_TIP_THRESHOLD })

    // Reordering is tracked only once per screen.
    private var reorderTracked = false

    private fun Syi2Data.toPicturesRemainingString(): String =
        stringProvider.getTranslatedString(R.string.adPhotosRemainingText, values.pictures.size, 24)

    fun removePicture(picture: Picture) {
        // The index is read before removal so that the tracker receives the picture's former
        // position. A picture that is not in the model causes neither a removal nor an event.
        val index = model.pictures.indexOfOrNull(picture)
        if (index != null) {
            model.removePicture(picture)
            gaTracker.removePictureFromPicturesEditing(index)
        }
    }

    fun reorderPictures(pictures: List<Picture>) {
        // Replaces the whole list. The resulting model emission flows back through
        // picturesViewState and redraws the widget.
        model.pictures = pictures
        if (reorderTracked.not()) {
            gaTracker.reorderPicturesFromPicturesEditing()
            // The flag lives as long as this view model, so it survives rotation but resets when
            // the screen is opened again.
            reorderTracked = true
        }
    }
}
