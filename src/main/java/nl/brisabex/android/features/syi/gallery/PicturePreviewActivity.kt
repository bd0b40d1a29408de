/*
 * Shows one Picture full-screen. The Picture is passed in the intent under EXTRA_PICTURE and
 * loaded into the picture ImageView with Picasso. There is up navigation, and the search toolbar
 * and navigation drawer are turned off.
 */
package nl.brisabex.android.features.syi.gallery

import android.os.Bundle
import android.widget.ImageView
import nl.brisabex.android.features.syi.di.Syi2Di
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById
import nl.brisabex.android.utils.loadPicture

class PicturePreviewActivity: MpFragmentActivity() {

    companion object {
        const val EXTRA_PICTURE = "picture"
    }

    /**
     * This is read when the activity is constructed, so Syi2Di.picasso must be set by then or !!
     * throws.
     */
    private val picasso = Syi2Di.picasso!!
    private val pictureView by FindById.id<ImageView>(R.id.picture)
    /**
     * The extra is read from the intent on every access through the delegate. Access throws if the
     * extra is missing or is not a Picture.
     */
    private val picture by SerializableExtraDelegate(EXTRA_PICTURE)

    override fun hasUpNavigation() = true
    override fun hasSearchInToolbar() = false
    override fun shouldShowNavigationDrawer() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallery_picture_preview_activity)

        // This is the first access to picture, so a bad or missing extra fails here in onCreate.
        pictureView.loadPicture(picasso, picture)
    }
}
