/*
 * A RecyclerView adapter that lists SyiBundle options as cards, each with a title, highlight text,
 * price and a list of selling-point lines. It tracks one selected bundle by key, starting from the
 * selected bundle of the ad in progress in MpDataModel. A row click reports the holder's adapter
 * position to the adapter, which first calls onBundleClicked and then stores that bundle's key as
 * selected and redraws every row. Each row then draws as selected only when its key matches.
 */
package nl.brisabex.android.activity.newsyi.bundles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import nl.brisabex.android.R
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.utils.PriceUtils

open class BundleAdapter(
        mpDataModel: MpDataModel,
        private val onBundleClicked: (Int) -> Unit
) : RecyclerView.Adapter<BundleAdapter.Holder>() {
  private val items: MutableList<SyiBundle> = mutableListOf()
  /**
   * Storing the key rather than a position keeps the selection tied to a bundle; null means none
   * is selected.
   */
  private var selectedBundle: String? = mpDataModel.syiAdInProgress?.selectedBundle

  override fun getItemCount(): Int {
      return items.size
  }

  /**
   * The preselected key from MpDataModel survives only the first list. Once items exist, any later
   * call clears the selection; a null list also clears it but keeps the old items and does not
   * redraw.
   */
  fun setItems(items: List<SyiBundle>?) {
      if (this.items.size > 0) {
          selectedBundle = null
      }
      if (items != null) {
          this.items.clear()
          this.items.addAll(items)
          notifyDataSetChanged()
      }
  }

  override fun onBindViewHolder(holder: Holder, position: Int) {
      // A bundle with a null key is never drawn as selected, even when no key is selected.
      items[position].also {
          holder.bind(
                  it,
                  it.key != null && it.key == selectedBundle
          )
      }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
      return Holder(
              LayoutInflater.from(parent.context).inflate(R.layout.item_syi_bundle, parent, false)
      ) {
          onBundleClicked(it)
          setSelectedPosition(it)
      }
  }

  /**
   * A full redraw is needed so the previously selected row also loses its selected look.
   */
  private fun setSelectedPosition(position: Int) {
      selectedBundle = items[position].key
      notifyDataSetChanged()
  }

  class Holder(
          itemView: View,
          private val onBundleClicked: (Int) -> Unit
  ) : RecyclerView.ViewHolder(itemView) {
      @BindView(R.id.title)
      lateinit var title: TextView

      @BindView(R.id.highlight)
      lateinit var highlight: TextView

      @BindView(R.id.content)
      lateinit var content: LinearLayout

      @BindView(R.id.price)
      lateinit var price: TextView

      init {
          ButterKnife.bind(this, itemView)

          // adapterPosition is NO_POSITION while the holder is not bound to a position, for
          // example during removal; clicks then are ignored.
          itemView.setOnClickListener {
              adapterPosition
                  .takeIf { it != RecyclerView.NO_POSITION }
                  ?.also { onBundleClicked(it) }
          }
      }

      fun bind(bundle: SyiBundle, showAsSelected: Boolean) {
          title.text = bundle.label
          highlight.text = bundle.highlight
          bundle.price?.also {
              price.text = PriceUtils.centsToEuroString(it)
          }
          // Holders are recycled, so old lines must be removed first or they would pile up across
          // binds.
          clearUsps()
          addUsps(bundle)
          setBundleSelectedState(showAsSelected)
      }

      private fun addUsps(bundle: SyiBundle) {
          // A null usps list adds no lines. Each line is inserted at index 0, before the earlier
          // ones, so the list [a, b, c] ends up as children c, b, a.
          bundle.usps?.forEach {
              val item: View = LayoutInflater.from(content.context)
                      .inflate(R.layout.item_syi_bundle_line, content, false)

              with(item) {
                  findViewById<TextView>(R.id.label).text =
                          it.message

                  findViewById<ImageView>(R.id.icon).setImageResource(
                          when (it.type) {
                              KEY_TIME -> R.drawable.clock
                              KEY_VISIBILITY -> R.drawable.eye_open_medium
                              KEY_SELL_FASTER -> R.drawable.sell_faster
                              else -> R.drawable.clock
                          }
                  )
              }

              content.addView(item, 0)
          }
      }

      private fun clearUsps() {
          content.removeViews(0, content.childCount)
      }

      /**
       * The background's selected state and the tick image both follow the same flag.
       */
      private fun setBundleSelectedState(isSelected: Boolean) {
          itemView.findViewById<ImageView>(R.id.checkbox).also { field ->
              itemView.findViewById<FrameLayout>(R.id.background).also { it.isSelected = isSelected }

              when (isSelected) {
                  true -> field.setImageResource(R.drawable.feature_tick_on)
                  else -> field.setImageResource(R.drawable.feature_tick_off)
              }
          }
      }

      /**
       * Matched against each usp's type to pick its icon.
       */
      companion object {
          const val KEY_TIME = "time"
          const val KEY_VISIBILITY = "visibility"
          const val KEY_SELL_FASTER = "sell-faster"
      }
  }
}
