/*
 * Binds a click-out button to a sponsored action item and hides it when the action has no readable
 * label. Otherwise it shows the button with that label, and tapping it invokes the caller's
 * callback. Items of any other kind leave the view untouched.
 */
package nl.brisabex.android.nativead.sponsored.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.evtetec.android.core.ui.ext.gone
import com.evtetec.android.core.ui.ext.visible
import nl.brisabex.android.databinding.SponsoredPageActionBinding
import nl.brisabex.android.nativead.model.SponsoredContentItem

/**
 * Handles data binding for [SponsoredContentItem.SponsoredContentAction]. Meant to be used
 * with [SponsoredContentAdapter].
 */
class SponsoredContentActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = SponsoredPageActionBinding.bind(itemView)
    private val sponsoredPageClickOut: MaterialButton = binding.sponsoredPageClickOut

    fun update(item: SponsoredContentItem, onClicked: () -> Unit) {
        when (item) {
            is SponsoredContentItem.SponsoredContentAction -> {
                val action = item.action
                // A null, empty or whitespace-only label hides the button, so an action without
                // text takes no space.
                if (action.label.isNullOrBlank()) {
                    sponsoredPageClickOut.gone()
                } else {
                    sponsoredPageClickOut.visible()
                }
                sponsoredPageClickOut.text = action.label ?: ""
                // Each bind of an action item replaces the listener, so a recycled holder calls
                // the latest callback.
                sponsoredPageClickOut.setOnClickListener { onClicked() }
            }
            else -> Unit
        }
    }
}
