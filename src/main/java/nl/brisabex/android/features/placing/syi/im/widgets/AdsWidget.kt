/*
 * Shows up to ten similar ads in a staggered grid under an optional header and passes taps to a
 * Listener. The column count is fixed once, when the widget is built. show() takes a ViewState and
 * hides the whole widget when it holds no ads, while hide() collapses it in every case. Rows come
 * from an inner subclass of SimilarAdsAdapter that uses each ad's condition as its meta text.
 */
package nl.brisabex.android.features.placing.syi.im.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.SimilarAdsResponse
import nl.brisabex.android.databinding.SaleabilityAdsWidgetSimpleBinding
import nl.brisabex.android.features.placing.newsyi.SimilarAdsAdapter
import nl.brisabex.android.uielements.textOrGone
import nl.brisabex.android.utils.ItemClickSupport
import nl.brisabex.android.utils.toVisibility

/**
 * Similar ads widget for IM & SYI
 */
class AdsWidget : FrameLayout {

  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
  ) : super(context, attrs, defStyleAttr)

  constructor(
    context: Context,
    attrs: AttributeSet?,
    @AttrRes defStyleAttr: Int,
    @StyleRes defStyleRes: Int
  ) : super(context, attrs, defStyleAttr, defStyleRes)

  var listener: Listener? = null
  /**
   * This is declared before the init block, so the binding already exists when the layout manager
   * is attached; inflating with true adds the layout directly into this FrameLayout.
   */
  private val binding = SaleabilityAdsWidgetSimpleBinding.inflate(LayoutInflater.from(context), this, true)
  data class ViewState(
    val ads: List<SimilarAdsResponse.Ad>? = null,
    val adsHeader: String? = null
  )

  interface Listener {
    fun onAdClick(ad: SimilarAdsResponse.Ad)
  }

  init {
    binding.adsList.layoutManager = StaggeredGridLayoutManager(calculateAmountOfColumns(), StaggeredGridLayoutManager.VERTICAL)
  }

  private fun calculateAmountOfColumns(): Int {
    // Phones get two columns; where isTabletForVip is true there is one column per started 150dp
    // of width, so 800dp gives ceil(5.33) = 6.
    return if (resources == null || !resources.getBoolean(R.bool.isTabletForVip)) {
      2
    } else Math.ceil(resources.configuration.screenWidthDp.toDouble() / 150).toInt()
  }

  fun hide() {
    visibility = View.GONE
  }

  fun show(viewState: ViewState?) {
    // The widget is visible only when the ad list is non-null and non-empty. The list view is
    // reset to GONE and shown again only when ads is non-null.
    visibility = viewState?.ads.orEmpty().isNotEmpty().toVisibility()
    binding.adsList.visibility = View.GONE
    viewState?.ads?.let { ads ->
      binding.adsList.adapter = ImAdsAdapter(ads.take(10))
      // Tap positions index into the full ads list, which lines up with the adapter because
      // take(10) keeps the first ten ads in order.
      ItemClickSupport.addTo(binding.adsList)
        .setOnItemClickListener { _: RecyclerView?, i: Int, _: View? ->
          listener?.onAdClick(
            ads[i]
          )
        }
      binding.adsList.visibility = View.VISIBLE
    }
    binding.adsHeader.textOrGone(viewState?.adsHeader)
  }

  private inner class ImAdsAdapter(ads: List<SimilarAdsResponse.Ad>) : SimilarAdsAdapter(ads, { ad -> listener?.onAdClick(ad) }) {
    override fun getMetaText(ad: SimilarAdsResponse.Ad): String? {
      return ad.condition
    }
  }
}
