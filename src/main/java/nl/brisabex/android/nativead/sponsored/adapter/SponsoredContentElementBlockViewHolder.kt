/*
 * Fills a block view's description and action text views from a BodyActionBlock. Both are rendered
 * as HTML through the HtmlSetter, and each is hidden when its text is blank. Tapping the action
 * hands the block's action, the last resumed activity and the tapped view to ActionPerformer. A
 * text view missing from the layout is skipped.
 */
package nl.brisabex.android.nativead.sponsored.adapter

import android.view.View
import android.widget.TextView
import com.evtetec.android.core.utils.HtmlSetter
import com.evtetec.android.core.utils.HtmlSetterImpl
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.action.ActionPerformer
import nl.brisabex.android.nativead.model.BodyActionBlock

class SponsoredContentElementBlockViewHolder(
    private val htmlSetter: HtmlSetter = HtmlSetterImpl(),
) {

    fun showBlockView(block: BodyActionBlock, sponsoredElementBlock: View) {
        sponsoredElementBlock.findViewById<TextView>(R.id.blockDescription)?.let { description ->
            description.apply {
                val bodyDescription = block.body?.description.orEmpty()
                // The text is still set when hidden; a null body yields an empty string, so the
                // view is hidden and cleared.
                visibility = if (bodyDescription.isNotBlank()) View.VISIBLE else View.GONE

                htmlSetter.setHtmlText(this, bodyDescription)
            }
        }

        sponsoredElementBlock.findViewById<TextView>(R.id.blockAction)?.let { action ->
            action.apply {
                val actionLabel = block.action?.label
                // A null or blank label hides the action, but the listener is still attached.
                visibility = if (actionLabel.isNullOrBlank()) View.GONE else View.VISIBLE

                htmlSetter.setHtmlText(this, block.action?.label.orEmpty())
                // Does nothing when the block has no action.
                setOnClickListener { view ->
                    block.action?.let {
                        ActionPerformer.perform(
                            it,
                            MpApplication.getInstance().lastResumedActivity,
                            view
                        )
                    }
                }
            }
        }
    }
}
