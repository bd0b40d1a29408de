package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.evtetec.android.feature.mympvertical.Resources2
import com.evtetec.android.feature.mympvertical.favoritesellers.FavouriteSellersEmptyWidget
import com.evtetec.android.feature.mympvertical.favoritesellers.FavouriteSellersLoginWidget
import nl.brisabex.android.features.placing.mymp.favoritesellers.FavouriteSellersWidget
import nl.brisabex.android.ui.FavouriteSellerFeedbackView

/** Binding of the favourite sellers page's layout (favourite_sellers_fragment). */
internal class FavouriteSellersFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    val favouriteSellersWidget: FavouriteSellersWidget = rootView.findViewById(Resources2.Ids.favouriteSellersWidget)
    val favouriteSellersEmptyWidget: FavouriteSellersEmptyWidget = rootView.findViewById(Resources2.Ids.favouriteSellersEmptyWidget)
    val favouriteSellersLoginWidget: FavouriteSellersLoginWidget = rootView.findViewById(Resources2.Ids.favouriteSellersLoginWidget)
    val progressBar: View = rootView.findViewById(Resources2.Ids.progressBar)
    val sellerFavouriteFeedbackView: FavouriteSellerFeedbackView = rootView.findViewById(Resources2.Ids.sellerFavouriteFeedbackView)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FavouriteSellersFragmentBinding(inflater.inflate(Resources2.Layouts.favourite_sellers_fragment, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
