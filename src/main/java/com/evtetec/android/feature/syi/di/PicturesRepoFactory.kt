/*
 * Builds a GalleryRepo on Syi2Di.ioContext, which must be set.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.feature.syi.gallery.GalleryRepo

internal object PicturesRepoFactory : () -> GalleryRepo {
    override fun invoke() = GalleryRepo(Syi2Di.ioContext!!)
}
