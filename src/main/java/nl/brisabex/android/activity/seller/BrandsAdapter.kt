/*
 * RecyclerView adapter that shows one image per entry in the brands list, using each string as the
 * image source for the ImageManager.
 */
package nl.brisabex.android.activity.seller

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.R
import nl.brisabex.android.utils.imagecaching.ImageManager

class BrandsAdapter(private var brands: List<String>, private val imageManager: ImageManager) : RecyclerView.Adapter<BrandsAdapter.BrandsViewHolder>() {

    override fun getItemCount() = brands.size

    /**
     * Loads the entry in the background into the holder's image, showing the loading drawable
     * meanwhile; null is passed for the last argument.
     */
    override fun onBindViewHolder(holder: BrandsViewHolder, position: Int) =
        imageManager.loadBitmapInBackgroundWithoutFitAndFade(brands[position], holder.imageView, R.drawable.loading_onwhite, null)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandsAdapter.BrandsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.seller_profile_brands_item, parent, false)

        return BrandsViewHolder(view)
    }

    inner class BrandsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Lazy lookup finds the ImageView once per holder, so rebinding a recycled row skips
         * findViewById.
         */
        val imageView by lazy { itemView.findViewById<ImageView>(R.id.imageView) }
    }
}
