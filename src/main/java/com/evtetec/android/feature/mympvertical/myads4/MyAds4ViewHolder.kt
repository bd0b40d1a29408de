/*
 * Fills one ad row from a MyAds4View.MyAds4ViewState. Every child view is looked up once, when the
 * holder is built. Each bind call then copies the state's texts, visibilities and colours onto
 * those views and registers new click handlers. Each handler passes the state's ad to the optional
 * listener. Pictures go through bindPictures and bindImage, and the placing date through
 * bindPlacingDate. Colours and drawables are resolved from resource ids against the current
 * context theme.
 */
package com.evtetec.android.feature.mympvertical.myads4

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.core.ui.ext.loadThumbnailPicture
import nl.brisabex.android.ui.BoostedViewsCounterView
import com.evtetec.android.feature.mympvertical.R

import unnamed.AdPreviewR
import unnamed.CommonR
import androidx.appcompat.content.res.AppCompatResources
import unnamed.setImageFromResource
import com.evtetec.core.designsystem.utils.textOrGone
import com.evtetec.core.designsystem.utils.toVisibility
import androidx.core.content.res.ResourcesCompat

/**
 * Each id below must exist in the item layout: findViewById returns null for a missing id, and
 * assigning that to these non-null properties fails while the holder is being built.
 */
abstract class MyAds4ViewHolder(itemView: View) : SimplePagedRecyclerView.PagedViewHolder(itemView) {

    /**
     * bind sets its selected state from viewState.isSelected, so selector backgrounds on this view
     * follow the state.
     */
    private val contentView: View = itemView.findViewById(AdPreviewR.id.content)
    /**
     * bind hides this label on every call and never shows it.
     */
    private val categoryLabel: View = itemView.findViewById(R.id.categoryLabel)

    private val statusBlock: View = itemView.findViewById(R.id.status_block)
    private val statusView: TextView = itemView.findViewById(R.id.status)
    private val statusAction: TextView = itemView.findViewById(R.id.status_action)

    private val editOptionsBlock: View = itemView.findViewById(R.id.editOptions)
    private val reserveButton: TextView = itemView.findViewById(R.id.reserved)
    /**
     * Tapping this button calls the listener's onEditClick.
     */
    private val ryiButton: View = itemView.findViewById(R.id.ryi)
    private val extendButton: View = itemView.findViewById(R.id.extend)

    private val featuresButton: View = itemView.findViewById(AdPreviewR.id.buyfeatures)

    private val imageView: ImageView = itemView.findViewById(AdPreviewR.id.preview_image)
    private val extraImagesBlock: View = itemView.findViewById(AdPreviewR.id.extraImagesBlock)
    private val extraImage1View: ImageView = itemView.findViewById(AdPreviewR.id.extraImage1)
    private val extraImage2View: ImageView = itemView.findViewById(AdPreviewR.id.extraImage2)

    private val titleView: TextView = itemView.findViewById(AdPreviewR.id.preview_title)
    private val priceView: TextView = itemView.findViewById(AdPreviewR.id.preview_price)
    private val microtipView: TextView = itemView.findViewById(AdPreviewR.id.microTip)
    private val placingDateView: TextView = itemView.findViewById(AdPreviewR.id.preview_place_date)
    private val viewsView: TextView = itemView.findViewById(AdPreviewR.id.preview_views)
    private val boostedCountView: BoostedViewsCounterView = itemView.findViewById(R.id.boosted_count)

    private val bidAmountView: TextView = itemView.findViewById(R.id.preview_highest_bid)
    private val bidLabelView: TextView = itemView.findViewById(
        R.id.preview_highest_bid_text,
    )

    private val activeFeaturesView: TextView = itemView.findViewById(
        AdPreviewR.id.activeFeatures,
    )
    private val blockingReasonView: TextView = itemView.findViewById(
        R.id.blockingReason,
    )
    private val loadingView: View = itemView.findViewById(AdPreviewR.id.loading)

    // Without a picture the slot is either left empty (keeping its space) or shows the no-image placeholder
    private fun bindImage(view: ImageView, picture: Picture?, required: Boolean = true) {
        // A required slot with no picture becomes INVISIBLE, not GONE, so it keeps its space in
        // the layout; only an optional slot falls back to the placeholder drawable.
        if (picture == null && required) {
            view.visibility = View.INVISIBLE
        } else if (picture == null) {
            view.visibility = View.VISIBLE
            setImageFromResource(view, CommonR.drawable.no_image_grey_back)
        } else {
            view.visibility = View.VISIBLE
            view.loadThumbnailPicture(picture)
        }
    }

    private fun bindPictures(pictures: List<Picture>) {
        // The main image is passed as optional, so an empty list shows the placeholder instead of
        // a blank slot.
        bindImage(imageView, pictures.getOrNull(0), false)

        // Example: two pictures show the extra block, put picture 1 in the first slot and leave
        // the second slot invisible. One picture hides the block and skips rebinding both extra
        // slots.
        val hasExtraPictures = pictures.size > 1

        extraImagesBlock.visibility = hasExtraPictures.toVisibility()
        if (hasExtraPictures) {
            bindImage(extraImage1View, pictures.getOrNull(1))
            bindImage(extraImage2View, pictures.getOrNull(2))
        }
    }

    private fun bindPlacingDate(data: MyAds4View.MyAds4ViewState) {
        placingDateView.textOrGone(data.placingDateText)

        // The icon goes on the start side at its intrinsic size, replacing any drawables set by an
        // earlier bind.
        val drawable = AppCompatResources.getDrawable(placingDateView.context, data.placingDateIcon)
        placingDateView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

        val dateColor = ResourcesCompat.getColor(placingDateView.context.resources, data.placingDateTextColor, placingDateView.context.theme)
        placingDateView.setTextColor(dateColor)
    }

    /**
     * Both helpers resolve the colour through statusView's resources and theme, whichever view is
     * passed in.
     */
    private fun setBgTintCompat(view: TextView, colorId: Int) {
        view.backgroundTintList = ResourcesCompat.getColorStateList(statusView.resources, colorId, statusView.context.theme)
    }

    private fun setTextColorCompat(view: TextView, colorId: Int) {
        view.setTextColor(ResourcesCompat.getColor(statusView.resources, colorId, statusView.context.theme))
    }

    fun bind(viewState: MyAds4View.MyAds4ViewState, listener: MyAds4View.AdsViewListener?) {
        categoryLabel.visibility = View.GONE

        contentView.isSelected = viewState.isSelected

        editOptionsBlock.visibility = viewState.editOptionsVisible.toVisibility()
        reserveButton.visibility = viewState.reserveButtonVisible.toVisibility()
        reserveButton.text = viewState.reserveButtonText

        ryiButton.visibility = viewState.ryiButtonVisible.toVisibility()
        extendButton.visibility = viewState.extendButtonVisible.toVisibility()
        featuresButton.visibility = viewState.featuresButtonVisible.toVisibility()

        titleView.text = viewState.titleText
        priceView.text = viewState.priceText
        bindPictures(viewState.images)
        microtipView.textOrGone(viewState.microtipText)
        bindPlacingDate(viewState)

        viewsView.textOrGone(viewState.viewsCount?.toString())
        boostedCountView.show(viewState.boostedViewsViewState)
        bidAmountView.textOrGone(viewState.bidText)
        // The label shows exactly when bidText is non-null and non-empty, so it matches the amount
        // view above.
        bidLabelView.visibility = (!viewState.bidText.isNullOrEmpty()).toVisibility()

        activeFeaturesView.textOrGone(viewState.activeFeaturesText)

        // The block is hidden for a null or empty status, but the text, tint and colours below are
        // still applied.
        statusBlock.visibility = (!viewState.statusText.isNullOrEmpty()).toVisibility()
        statusView.text = viewState.statusText
        setBgTintCompat(statusView, viewState.statusBgColor)
        setTextColorCompat(statusView, viewState.statusTextColor)
        statusAction.text = viewState.statusActionText

        blockingReasonView.textOrGone(viewState.blockingReasonText)
        loadingView.visibility = viewState.loadingVisible.toVisibility()

        // Each bind sets new lambdas that capture the current viewState, so clicks always report
        // the ad that was bound last.
        itemView.setOnClickListener { listener?.onAdClick(viewState.ad) }
        // A long click counts as handled only when a listener exists and returns true; with no
        // listener it returns false.
        itemView.setOnLongClickListener { listener?.onAdLongClick(viewState.ad) ?: false }

        reserveButton.setOnClickListener { listener?.onReserveClick(viewState.ad) }
        ryiButton.setOnClickListener { listener?.onEditClick(viewState.ad) }
        extendButton.setOnClickListener { listener?.onExtendClick(viewState.ad) }
        featuresButton.setOnClickListener { listener?.onFeaturesClick(viewState.ad) }
    }
}
