/*
 * Binds a RelevantItem into a list row that shows a preview image, title, price and distance. The
 * constructor looks up and casts the four child views once, so the row layout must contain those
 * ids with matching view types or construction throws. bind sets the price and photo and hides
 * both the title and the distance. setTitle is a separate call that shows the title again when it
 * is non-empty, so it only takes effect when it runs after bind. setPhoto is open, so subclasses
 * can change how the image is chosen.
 */
package nl.brisabex.android.activity.vip

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.android.core.datamodel.AspectRatio
import com.evtetec.android.core.datamodel.MpPicture
import com.evtetec.android.core.ui.view.ImageViewWithAspectRatio

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.RelevantItem

@StabilityInferred(parameters = 0)
open class ViewHolderItem constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    protected val image: ImageViewWithAspectRatio
    private val title: TextView
    private val price: TextView
    private val distance: TextView

    init {
        val imageView: View = itemView.findViewById(R.id.preview_image)
        this.image = imageView as ImageViewWithAspectRatio
        val titleView: View = itemView.findViewById(R.id.expired_ad_similar_preview_title)
        this.title = titleView as TextView
        val priceView: View = itemView.findViewById(R.id.expired_ad_similar_preview_price)
        this.price = priceView as TextView
        val distanceView: View = itemView.findViewById(R.id.expired_ad_similar_preview_distance)
        this.distance = distanceView as TextView
    }

    public open fun setPhoto(item: RelevantItem) {
        var selectedImage: String? = null
        val picture: MpPicture? = item.picture
        if (picture != null) {
            val aspectRatio: AspectRatio? = picture.aspectRatio
            if (aspectRatio != null) {
                // Width over height, with a floor of 0.75. A 3:4 picture gives 0.75, a 1:2 picture
                // gives 0.5 and is raised to 0.75, and a 4:3 picture gives about 1.33 and is kept.
                this.image.setAspectRatio(maxOf(0.75f, aspectRatio.getWidth().toFloat() / aspectRatio.getHeight()))
            }
            this.image.setScaleType(ImageView.ScaleType.FIT_CENTER)
            selectedImage = picture.getUrlFull()
        }
        // This call runs even when the item has no picture, passing a null URL along with the
        // empty_square placeholder resource.
        MpApplication.getInstance().getImageManager().loadBitmapInBackgroundWithoutFit(selectedImage, this.image, com.evtetec.android.core.appresources.R.drawable.empty_square)
    }

    fun setTitle(item: RelevantItem) {
        val title: String? = item.title
        this.title.setText(title)
        // 8 and 0 are View.GONE and View.VISIBLE, so a null or empty title takes up no space in
        // the row.
        this.title.setVisibility(if (TextUtils.isEmpty(title)) 8 else 0)
    }

    fun bind(item: RelevantItem) {
        val price: String? = item.displayPrice
        this.price.setText(price)
        setPhoto(item)
        this.title.setVisibility(8)
        this.distance.setVisibility(8)
    }
}
