/*
 * Loads picture albums through the gallery repository on the IO dispatcher and exposes the list
 * and a loading flag as state flows. Screens send a LoadAlbums action to preform to start a load.
 */
package com.evtetec.android.core.ui.gallery

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.android.features.syi.gallery.GalleryAlbumInfo
import com.evtetec.android.features.syi.gallery.GalleryRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class GalleryAlbumsViewModel(private val context: Context) : ViewModel() {

    sealed class Action {
        data class LoadAlbums(val reload: Boolean) : Action()
    }

    private val repo = GalleryRepo(Dispatchers.IO)
    private val _albums = MutableStateFlow<List<GalleryAlbumInfo>>(emptyList())
    val albums: StateFlow<List<GalleryAlbumInfo>> = _albums
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    fun preform(action: Action) {
        when (action) {
            is Action.LoadAlbums -> loadAlbums(action.reload)
        }
    }

    private fun loadAlbums(reload: Boolean) {
        // Without reload, an album list that is already held is kept. An empty result is fetched
        // again on the next call.
        if (!reload && _albums.value.isNotEmpty()) return
        viewModelScope.launch {
            _loading.value = true
            try {
                _albums.value = repo.getPictureAlbums(context)
            } finally {
                _loading.value = false
            }
        }
    }
}
