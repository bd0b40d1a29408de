/*
 * Shows a theme header's title and description. Each text is set to an empty string when the body
 * or that field is null, and other ThemeItem types leave the row untouched.
 */
package nl.brisabex.android.features.theme.landing.adapter.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.databinding.ThemeHeaderBinding
import nl.brisabex.android.features.theme.model.ThemeItem

class ThemeHeaderViewHolder(itemView: View) :  RecyclerView.ViewHolder(itemView) {

    private val binding = ThemeHeaderBinding.bind(itemView)

    fun update(header: ThemeItem) {
        if (header !is ThemeItem.ThemeHeader) return

        binding.themeGroupHeaderTitle.text = header.body?.title ?: ""
        binding.themeGroupHeaderDescription.text = header.body?.description ?: ""
    }
}
