/*
 * Binds a list of Body items as rows of a numbered or bulleted list, each row showing a marker, an
 * optional title and an HTML description. The marker depends only on the bulletType string and the
 * row position. Each text view is hidden when its source text is null or blank.
 */
package nl.brisabex.android.nativead.sponsored.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.utils.HtmlSetter
import com.evtetec.android.core.utils.HtmlSetterImpl
import nl.brisabex.android.R
import nl.brisabex.android.nativead.model.Body
import nl.brisabex.android.nativead.model.SponsoredElementNumberedBodyType

internal class SponsoredContentElementNumberAdapter(private val bulletType: String, private val numberedBodyList: List<Body>, private val htmlSetter: HtmlSetter = HtmlSetterImpl()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return numberedBodyList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // One layout serves every row; attachToRoot is false because the RecyclerView attaches the
        // inflated view itself.
        return NumberedItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sponsored_page_element_numbered_text_list_item, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is NumberedItemViewHolder) {
            return
        }
        val currentItem = numberedBodyList[position]
        holder.apply {
            // Any bulletType other than the bullet value gives a number taken from position, so
            // position 2 shows "3.".
            numberCountView.text = if (bulletType == SponsoredElementNumberedBodyType.bullet.toString()) "\u25cf" else "${position + 1}."
            // The marker follows the title's visibility, so a row with only a description shows no
            // marker, yet later rows still count it in their number.
            numberCountView.isVisible = !(currentItem.title.isNullOrBlank())
            listItemTitleView.text = currentItem.title ?: ""
            listItemTitleView.isVisible = !(currentItem.title.isNullOrBlank())
            // A null description is passed as empty text, and the next line hides the view.
            htmlSetter.setHtmlText(holder.listItemBodyView, currentItem.description ?: "")
            listItemBodyView.isVisible = !(currentItem.description.isNullOrBlank())
        }
    }
}
