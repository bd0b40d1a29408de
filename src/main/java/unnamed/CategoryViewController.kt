/*
 * Fills the category block from an ad and wires its tap to a category search. setCategory decides
 * visibility, and setClickListener reads the fragment's current ad at tap time.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.features.vip.VipNavigationRouter

/**
 * The ad's category (logo and name); a tap searches the category.
 */
class CategoryViewController {

    fun setClickListener(view: View?, fragment: VipFragment, navigationRouter: VipNavigationRouter) {
        view?.findViewById<View>(R.id.vipCategory)?.setOnClickListener {
            fragment.trackVipClick()
            // The ad is read when tapped, not when wired; without an ad or a category the tap only
            // tracks.
            fragment.currentItem()?.adCategory?.let { navigationRouter.browseCategory(it) }
        }
    }

    fun setCategory(view: View?, item: MpAd, drawableProvider: DrawableProvider) {
        val block = view?.findViewById<View>(R.id.vipCategory) ?: return
        val category = item.adCategory
        block.visibility = if (category == null) View.GONE else View.VISIBLE
        // No category leaves the block hidden, and its name and logo are not set.
        category ?: return
        block.findViewById<TextView>(R.id.vipCategoryName)?.text = CategoryFormatter.getCategoryString(category)
        block.findViewById<ImageView>(R.id.vipCategoryLogo)?.setImageResource(drawableProvider.getCategoryLogo(category))
    }
}
