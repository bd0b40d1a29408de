/*
 * Draws a seller header row in search results, choosing the layout from the holder's item view
 * type. The list and grid seller types show seller and DSA information. The multi-lister types
 * show a search header with a collapse toggle, and both grid types also call fullSpan. The
 * expanded flag lives in a SearchHeaderController owned by this holder. It is reset on each
 * multi-lister bind and by clear, so a recycled holder never starts out expanded from a previous
 * item.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.core.datamodel.SellerInformation;

import androidx.compose.runtime.internal.StabilityInferred;

import nl.brisabex.android.features.search.adapter.FlexibleSearchResultsAdapter;

@StabilityInferred(parameters = 0)
public final class SellerHeaderViewHolder extends RecyclerView.ViewHolder {
   /**
    * Created once per holder, not per item, so its expanded flag carries across binds unless bind
    * or clear resets it.
    */
   private final SearchHeaderController viewHandler;
   private final FullSpanner fullSpanner;
   public static final int $stable = 8;

   public SellerHeaderViewHolder(@NotNull View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      this.viewHandler = new SearchHeaderController();
      this.fullSpanner = new FullSpanner();
   }

   private final void displayMultiListerSearchHeader(SearchItemsModel itemsModel) {
      // Collapses before drawing, so a recycled holder never shows the new item expanded.
      this.viewHandler.setExpanded(false);
      SearchHeaderController viewHandler = this.viewHandler;
      SearchHeader header = itemsModel.getSearchHeader();
      SellerInformation sellerInformation = itemsModel.getSellerInformation();
      View itemView = this.itemView;
      Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
      // Passes true on this first draw, while the click handler below passes false.
      viewHandler.show(header, sellerInformation, itemView, true);
      // Clicking the collapse area toggles the expanded state and redraws the header
      this.itemView.findViewById(R.id.collapseTextViewLayout).setOnClickListener(view -> {
         this.viewHandler.toggleExpanded();
         View clickedItemView = this.itemView;
         Intrinsics.checkNotNullExpressionValue(clickedItemView, "itemView");
         // Reads from the itemsModel captured by this bind. Each bind sets a new listener, so a
         // click always redraws the item currently bound.
         this.viewHandler.show(itemsModel.getSearchHeader(), itemsModel.getSellerInformation(), clickedItemView, false);
      });
   }

   private final void displayUserSearchHeader(SearchItemsModel itemsModel) {
      SearchHeaderController viewHandler = this.viewHandler;
      SellerInformation sellerInformation = itemsModel.getSellerInformation();
      DsaInformation dsaInformationDto = itemsModel.getDsaInformation();
      View itemView = this.itemView;
      Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
      // This path passes no SearchHeader and does not touch the expanded flag.
      viewHandler.show(sellerInformation, dsaInformationDto, itemView);
   }

   public final void bind(@NotNull SearchItemsModel itemsModel) {
      Intrinsics.checkNotNullParameter(itemsModel, "itemsModel");
      // A view type that matches none of the four seller header types leaves the row as it is.
      int itemViewType = this.getItemViewType();
      if (itemViewType == FlexibleSearchResultsAdapter.Companion.getVIEW_TYPE_SELLER_HEADER_LIST()) {
         this.displayUserSearchHeader(itemsModel);
      } else if (itemViewType == FlexibleSearchResultsAdapter.Companion.getVIEW_TYPE_SELLER_HEADER_GRID()) {
         this.displayUserSearchHeader(itemsModel);
         // Only the grid variants call fullSpan, and always after the header has been drawn.
         this.fullSpanner.fullSpan(this, true);
      } else if (itemViewType == FlexibleSearchResultsAdapter.Companion.getVIEW_TYPE_SELLER_HEADER_MULTI_LIST()) {
         this.displayMultiListerSearchHeader(itemsModel);
      } else if (itemViewType == FlexibleSearchResultsAdapter.Companion.getVIEW_TYPE_SELLER_HEADER_MULTI_GRID()) {
         this.displayMultiListerSearchHeader(itemsModel);
         this.fullSpanner.fullSpan(this, true);
      }

   }

   public final void clear() {
      // Resets only the expanded flag. The click listener and the drawn views stay until the next
      // bind.
      this.viewHandler.setExpanded(false);
   }
}
