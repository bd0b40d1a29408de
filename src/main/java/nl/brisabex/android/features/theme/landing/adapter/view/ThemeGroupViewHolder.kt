/*
 * Binds one theme group row in a RecyclerView. The binding is created once from the item view, and
 * the click listener is set at construction. update fills the image, title and description from
 * the header of a ThemeItem.ThemeGroup.
 */
package nl.brisabex.android.features.theme.landing.adapter.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.utils.imagecaching.ImageManager
import nl.brisabex.android.databinding.ThemePageGroupBinding
import nl.brisabex.android.features.theme.model.ThemeItem
import nl.brisabex.android.utils.safeAdapterPosition

class ThemeGroupViewHolder(
    itemView: View,
    onGroupClicked: (Int, View) -> Unit,
    private val imageManager: ImageManager
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ThemePageGroupBinding.bind(itemView)

    init {
        // A click reaches onGroupClicked only when safeAdapterPosition gives a position, and
        // it passes itemView rather than the clicked view.
        itemView.setOnClickListener { view ->
            safeAdapterPosition
                ?.let { position -> onGroupClicked(position, itemView) }
        }
    }
    fun update(section: ThemeItem) {
        // Any ThemeItem other than a ThemeGroup leaves every view unchanged, so the row keeps
        // whatever it showed before.
        if (section !is ThemeItem.ThemeGroup) return

        imageManager.loadBitmapInBackground(section.header?.picture?.large, binding.themeGroupImageView)
        binding.themeGroupTitle.text = section.header?.title ?: ""
        binding.themeGroupDescription.text = section.header?.description ?: ""
    }
}
