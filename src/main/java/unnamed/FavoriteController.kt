/*
 * Turns favourite actions into view model calls and reflects their results. Add and remove send
 * the ad's urn, and do nothing when it has none. The added and deleted callbacks store the
 * returned ad, redraw the menu entry from the view model's current item and show a snackbar. The
 * bid warning removes the favourite together with its bids, and only after the user confirms.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.Menu
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.google.android.material.snackbar.Snackbar

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.VipUtils
import nl.brisabex.android.features.vip.VipViewModel

/**
 * The favourite (saved ad) toggle of the ad screen: the menu icon, the count of users who saved
 * the ad, and the add and remove requests through the view model.
 */
class FavoriteController(private val viewModel: VipViewModel) {

    fun addAsFavorite(item: MpAd) {
        item.adUrn?.let { viewModel.addAdsFavoriteByUrn(it) }
    }

    fun removeFromFavorites(view: View?, item: MpAd) {
        item.adUrn?.let { viewModel.removeAdsFavoriteByUrn(it) }
    }

    fun onFavoriteAdded(view: View?, ad: MpAd?, menu: Menu?) {
        ad?.let { viewModel.updateItem(it) }
        // viewModel.item is read after the update, so the menu reflects the returned ad. When ad
        // is null, the earlier item is used.
        setFavoriteMenuItemsForCurrentAd(menu, viewModel.item, view?.context)
        view?.let { Snackbar.make(it, AppResourceIds.StringIds.favoriteAdded, Snackbar.LENGTH_SHORT).show() }
    }

    fun onFavoriteDeleted(view: View?, ad: MpAd?, menu: Menu?) {
        ad?.let { viewModel.updateItem(it) }
        setFavoriteMenuItemsForCurrentAd(menu, viewModel.item, view?.context)
        view?.let { Snackbar.make(it, AppResourceIds.StringIds.favoriteRemoved, Snackbar.LENGTH_SHORT).show() }
    }

    /**
     * The user has bids on the ad: removing it from the favourites removes the bids too, so ask
     * first.
     */
    fun showRemoveBidsAsWellWarning(view: View?, ad: MpAd?, activity: Activity?) {
        // The passed ad wins and the view model's item is the fallback. With neither of them, or
        // without a live activity, no dialog appears.
        val item = ad ?: viewModel.item ?: return
        val host = activity ?: return
        if (host.isFinishing) {
            return
        }
        AlertDialog.Builder(host)
            .setMessage(AppResourceIds.StringIds.favoriteRemoveBidsWarning)
            .setPositiveButton(AppResourceIds.StringIds.ok) { _, _ ->
                item.adUrn?.let { viewModel.removeAdsFavoriteByUrn(it, shouldRemoveBids = true) }
            }
            .setNegativeButton(AppResourceIds.StringIds.cancel, null)
            .show()
    }

    fun setFavoriteMenuItemsForCurrentAd(menu: Menu?, item: MpAd?, context: Context?) {
        val favoriteItem = menu?.findItem(R.id.favorite) ?: return
        // For a null item the entry is hidden and gets the outline heart, plus the add title when
        // a context exists.
        val saved = item != null && VipUtils.isInFavorites(item)
        favoriteItem.isVisible = item != null && !AdOwnership.userIsOwner(item)
        favoriteItem.setIcon(if (saved) AppResourceIds.DrawableIds.heart_filled else AppResourceIds.DrawableIds.heart)
        context?.let {
            favoriteItem.title = it.getString(
                if (saved) AppResourceIds.StringIds.favoriteRemove else AppResourceIds.StringIds.favoriteAdd,
            )
        }
    }

    fun setAdFavoriteCount(view: View, item: MpAd) {
        val countView = view.findViewById<TextView>(R.id.vipFavoriteCount) ?: return
        val count = item.adFavoritedCount
        // The plural text needs a positive count. A count of 3 shows it, while null or 0 hides the
        // view and leaves its old text.
        val show = item.isAdFavoritedCountEnabled && count != null && count > 0
        countView.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            countView.text = view.resources.getQuantityString(AppResourceIds.PluralIds.vipFavoriteCount, count!!, count)
        }
    }
}
