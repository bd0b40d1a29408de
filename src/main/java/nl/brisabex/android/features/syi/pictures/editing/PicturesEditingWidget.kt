/*
 * Adapts the shared pictures widget for editing by supplying a CatchingGridLayoutManager, the
 * editing layout, its own adapter and reordering switched on. The adapter is an inner class so it
 * can read the outer widget's reordering flag. It hides placeholders and keeps the first picture
 * the same size as the rest.
 */
package nl.brisabex.android.features.syi.pictures.editing

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmOverloads
import nl.brisabex.android.features.syi.pictures.Syi2PicturesAdapter
import nl.brisabex.android.features.syi.pictures.Syi2PicturesWidget
import nl.brisabex.android.syi.R

class PicturesEditingWidget : Syi2PicturesWidget {

    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    constructor(
            context: Context,
            attrs: AttributeSet?,
            @AttrRes defStyleAttr: Int,
            @StyleRes defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun newLayoutManager(): RecyclerView.LayoutManager
            = CatchingGridLayoutManager(context)

    override fun getLayoutId(): Int
            = R.layout.pictures_editing_widget

    override fun newAdapter(): PicturesEditingAdapter
            = PicturesEditingAdapter()

    override fun isReorderingEnabled(): Boolean
            = true

    inner class PicturesEditingAdapter() : Syi2PicturesAdapter() {

        override var shouldShowPlaceholders = false

        override var isFirstPictureLarge = false

        /**
         * Read once when the adapter is built; isReorderingEnabled here returns true, so diffs are
         * always applied.
         */
        override val shouldApplyDiff = this@PicturesEditingWidget.isReorderingEnabled()
    }
}
