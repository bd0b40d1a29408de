/*
 * Shows one picture, passed in the intent under EXTRA_PICTURE, with up navigation and without a
 * navigation drawer or toolbar search.
 */
package com.evtetec.android.features.syi.gallery

import android.os.Bundle
import android.widget.ImageView
import com.evtetec.android.core.datamodel.Picture
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.utils.FindById
import com.evtetec.android.feature.syi.R
import java.io.Serializable
import com.evtetec.android.core.ui.ext.loadPicture

class PicturePreviewActivity : MpFragmentActivity() {

    companion object {
        const val EXTRA_PICTURE = "picture"
    }

    private val pictureView: ImageView by FindById.id(R.id.picture)
    /**
     * Each read goes through the delegate, which fails on any extra that is not a Picture.
     */
    private val picture: Serializable by SerializableExtraDelegate(EXTRA_PICTURE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallery_picture_preview_activity)
        // The cast holds because the delegate's require has already checked the type. A missing or
        // wrong extra throws at this point.
        pictureView.loadPicture(picture as Picture)
    }

    override fun hasUpNavigation(): Boolean {
        return true
    }

    override fun shouldShowNavigationDrawer(): Boolean {
        return false
    }

    override fun hasSearchInToolbar(): Boolean {
        return false
    }
}
