/*
 * Plain RecyclerView holder that wraps a seller review row view and adds no binding of its own.
 */
package nl.brisabex.android.activity.seller.reviews.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SellerReviewsViewHolder(view: View) : RecyclerView.ViewHolder(view)
