package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.evtetec.android.feature.mympvertical.Resources2

/** Binding of the favourite sellers page's no-data/login block (favourite_sellers_no_data, merged into its parent). */
class FavouriteSellersNoDataBinding private constructor(private val rootView: View) : ViewBinding {
    val noDataTitle: TextView = rootView.findViewById(Resources2.Ids.noDataTitle)
    val noDataSubtitle: TextView = rootView.findViewById(Resources2.Ids.noDataSubtitle)
    val noDataActionButton: TextView = rootView.findViewById(Resources2.Ids.noDataActionButton)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): FavouriteSellersNoDataBinding {
            inflater.inflate(Resources2.Layouts.favourite_sellers_no_data, parent, true)
            return FavouriteSellersNoDataBinding(parent)
        }
    }
}
