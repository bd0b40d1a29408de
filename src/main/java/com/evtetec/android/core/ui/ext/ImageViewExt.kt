package com.evtetec.android.core.ui.ext

import android.widget.ImageView
import com.evtetec.android.core.datamodel.Picture
import unnamed.ColorIds

/**
 * Loads the image from given httplink in background thread and shows it in this imageview.
 *
 * @param url to be loaded
 */
fun ImageView.loadPhotoUrl(url: String) {
    Component.imageManager.loadBitmapInBackground(url, this)
}

fun ImageView.loadPicture(picture: Picture) {
    when (picture) {
        is Picture.FromFile -> {
            // The bare file name is resolved in the app's private files directory and turned into
            // a file URI string for the loader.
            val imageFile: String = this.context.getFileStreamPath(picture.fileName).toURI().toString()
            Component.imageManager.loadBitmapInBackground(imageFile, this)
        }
        is Picture.FromContent -> {
            Component.imageManager.loadBitmapInBackground(picture.contentUri, this)
        }
        is Picture.FromHttpLink -> {
            // Only web images get a loading placeholder here; file and content pictures load
            // without one.
            Component.imageManager.loadBitmapInBackground(picture.httpLink, this, ColorIds.color.loading_onwhite)
        }
    }
}

/**
 * Generate and load the thumbnail from the given photoUrl in background thread and shows it in imageview.
 *
 * @param url to be loaded and displayed
 */
fun ImageView.loadThumbnail(url: String) {
    Component.imageManager.generateThumbnailInBackground(url, this, null)
}

fun ImageView.loadThumbnailPicture(picture: Picture) {
    when (picture) {
        is Picture.FromFile -> {
            val imageFile: String = this.context.getFileStreamPath(picture.fileName).toURI().toString()
            // Unlike loadPicture, thumbnails use the same placeholder for every source.
            Component.imageManager.generateThumbnailInBackground(imageFile, this, ColorIds.color.loading_onwhite)
        }
        is Picture.FromContent -> {
            Component.imageManager.generateThumbnailInBackground(picture.contentUri, this, ColorIds.color.loading_onwhite)
        }
        is Picture.FromHttpLink -> {
            Component.imageManager.generateThumbnailInBackground(picture.httpLink, this, ColorIds.color.loading_onwhite)
        }
    }
}
