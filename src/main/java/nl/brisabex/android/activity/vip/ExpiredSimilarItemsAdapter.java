/*
 * Fills a RecyclerView for an expired ad: a header row showing that ad, one row per similar item,
 * and a footer row leading to the ad's category. setItems wraps the items in two placeholder
 * entries so that position 0 is the header and the last position is the footer; getItemViewType
 * maps positions to view types and onCreateViewHolder picks the holder from them. Clicks go to the
 * ExpiredVipClickListener, and analytics events are sent when the header offers the seller's other
 * items and when a footer holder is created.
 */
package nl.brisabex.android.activity.vip;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evtetec.android.core.datamodel.MpCategory;
import com.evtetec.android.core.datamodel.MpPicture;
import com.evtetec.android.core.datamodel.SourceType;
import com.evtetec.android.core.designsystem.utils.MpTextUtils;
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import com.evtetec.android.core.tracking.analytics.GAEventCategory;
import com.evtetec.android.core.tracking.analytics.GoogleAnalyticsEvents;
import com.evtetec.android.core.tracking.analytics.SendEventCommand;
import com.evtetec.android.core.ui.view.ImageViewWithAspectRatio;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import com.evtetec.android.core.utils.MpCategoryLogoDrawableProvider;
import com.evtetec.android.core.utils.TextViewUtilsKt;
import com.evtetec.android.core.utils.formatter.HzDateFormatter;
import com.evtetec.android.core.utils.images.ImageManager;
import com.evtetec.android.core.utils.location.LocationProvider;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.DistanceDescription;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.RelevantItem;
import nl.brisabex.android.utils.analytics.AdAnalyticsHelper;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

public class ExpiredSimilarItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final ExpiredVipClickListener callback;
	private final LocationProvider locationProvider;
	private final AnalyticsTracker analyticsTracker;
	private MpCategoryLogoDrawableProvider drawableProvider;

	public interface ExpiredVipClickListener {
		void onSimilarItemExpiredAdButtonClick(MpAd expiredAd);
		void onSimilarItemExpiredAdListClick(MpAd expiredAd, RelevantItem item, View view);
		void onSellerOtherItemsClick(MpAd ad);
	}

	/**
	 * Holds the placeholders as well as the items, so its size is the item count plus 2 and never
	 * below 2 once the constructor has run.
	 */
	@NonNull private List<RelevantItem> relevantItems = new ArrayList<>();

	private MpAd ad;
	static final float ASPECT_RATIO_LIMIT = 0.75f;

	public ExpiredSimilarItemsAdapter(@NonNull MpAd ad, @NonNull ExpiredVipClickListener callback, MpCategoryLogoDrawableProvider drawableProvider) {
		this.locationProvider = KoinJavaComponent.get(LocationProvider.class);
		this.analyticsTracker = KoinJavaComponent.get(AnalyticsTracker.class);

		this.drawableProvider = drawableProvider;
		this.ad = ad;
		this.callback = callback;

		// Seeds the header and footer placeholders so getItemCount is 2 even before real items
		// arrive.
		setItems(new ArrayList<RelevantItem>());
	}

	private void initSimilarClickthrough(@NonNull View view) {
		// Category labels and icon are filled only when the ad has a category with a parent, since
		// the L1 label and the icon lookup read the parent; the click listener is set either way.
		if (ad.getAdCategory() != null && ad.getAdCategory().getParentCategory() != null) {
			TextViewUtilsKt.setTextViewText(view.findViewById(R.id.vipCategoryL2), ad.getAdCategory().getName());
			TextViewUtilsKt.setTextViewText(view.findViewById(R.id.vipCategoryL1), view.getContext().getString(com.evtetec.android.core.appresources.R.string.vipL2Catogory, ad.getAdCategory().getParentCategory().getName()));
			ImageView categoryIcon = (view.findViewById(R.id.vipCategoryIcon));
			if (categoryIcon != null) {
				MpCategory category = ad.getAdCategory();
				categoryIcon.setImageResource(drawableProvider.getLogoDrawableResource(category.isL1(), category.categoryId, category.getParentCategory().categoryId));
			}
		}
		view.setOnClickListener(v -> callback.onSimilarItemExpiredAdButtonClick(ad));
	}

	/**
	 * The last index of relevantItems; with only the two placeholders this is 1, so header and
	 * footer never share a position.
	 */
	private boolean isFooter(int position) {
		return position == (relevantItems.size() - 1);
	}

	private boolean isHeader(int position) {
		return position == 0;
	}

	/**
	 * Only a StaggeredGridLayoutManager's params carry a span setting; under any other layout
	 * manager this does nothing.
	 */
	private void setFullSpan(@NonNull RecyclerView.ViewHolder holder, boolean isFullSpan) {
		ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
		if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
			((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(isFullSpan);

		}
	}

	@Override
	public int getItemCount() {
		return relevantItems.size();
	}

	@Override public int getItemViewType(int position) {
		if (isHeader(position)) {
			return com.evtetec.android.core.appresources.R.id.viewTypeExpiredSimilarItemHeader;
		} else if (isFooter(position)) {
			return com.evtetec.android.core.appresources.R.id.viewTypeExpiredSimilarItemFooter;
		} else {
			return com.evtetec.android.core.appresources.R.id.viewTypeExpiredSimilarItem;
		}
	}

	@Override
	public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
		// Header and footer span every column of a staggered grid; item rows take one column.
		if (holder instanceof ViewHolderHeader) {
			setFullSpan(holder, true);
			((ViewHolderHeader) holder).bind(ad, relevantItems);
		} else if (holder instanceof ViewHolderFooter) {
			setFullSpan(holder, true);
		} else {
			setFullSpan(holder, false);
			((ViewHolderItem) holder).bind(relevantItems.get(position));
			((ViewHolderItem) holder).setTitle(relevantItems.get(position));
		}
	}

	@NotNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if (viewType == com.evtetec.android.core.appresources.R.id.viewTypeExpiredSimilarItemHeader) {
			return new ViewHolderHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.expired_vip_header, parent, false));
		} else if (viewType == com.evtetec.android.core.appresources.R.id.viewTypeExpiredSimilarItemFooter) {
			return new ViewHolderFooter(LayoutInflater.from(parent.getContext()).inflate(R.layout.expired_vip_footer, parent, false));
		}
		// else R.id.viewTypeExpiredSimilarItem
		final ViewHolderItem holder = new ViewHolderItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_item_preview, parent, false));
		holder.itemView.setOnClickListener(v -> {
			// The position is read when the click happens, so the item looked up matches the
			// adapter's current data; NO_POSITION is skipped because there is no item to look up.
			int position = holder.getAdapterPosition();
			if (position != RecyclerView.NO_POSITION) {
				callback.onSimilarItemExpiredAdListClick(ad, relevantItems.get(position), v);
			}
		});
		return holder;
	}

	/**
	 * Copies the given items between two fresh placeholders: for items a, b, c the list becomes
	 * placeholder, a, b, c, placeholder, giving the header at 0, items at 1 to 3 and the footer at
	 * 4. An empty list gives just the two placeholders. Every call redraws the whole list.
	 */
	public void setItems(@NonNull List<RelevantItem> itemList) {
		relevantItems.clear();
		relevantItems.add(0, new RelevantItem());
		relevantItems.add(1, new RelevantItem());
		// Inserting at 1 places the items ahead of the second placeholder, which then ends up
		// last.
		relevantItems.addAll(1, itemList);
		notifyDataSetChanged();
	}

	/**
	 * Header row: the expired ad's photo, title, price, placed date, location and an optional link
	 * to the seller's other items.
	 */
	private class ViewHolderHeader extends RecyclerView.ViewHolder {

		private ImageViewWithAspectRatio image;
		private TextView title;
		private TextView price;
		private TextView placedDate;
		private TextView location;
		private TextView similarItemsTitle;
		private LinearLayout extraInfo;
		private TextView sellerOtherItems;
		private View sellerOtherItemsDivider;

		private ViewHolderHeader(@NonNull View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.expired_ad_image);
			title = itemView.findViewById(R.id.expired_ad_title);
			price = itemView.findViewById(R.id.expired_ad_price);
			location = itemView.findViewById(R.id.expired_ad_location);
			placedDate = itemView.findViewById(R.id.expired_ad_place_date);
			similarItemsTitle = itemView.findViewById(R.id.expired_ad_suggestions_title);
			extraInfo = itemView.findViewById(R.id.expired_ad_other_info);
			sellerOtherItems = itemView.findViewById(R.id.expiredSellerOtherItems);
			sellerOtherItemsDivider = itemView.findViewById(R.id.expiredSellerOtherItemsDivider);
		}

		private void bind(@NonNull MpAd ad, @NonNull List<RelevantItem> rItems) {
			title.setText(ad.getTitle());
			setPhoto(ad);
			setPrice(ad);
			setAddress(ad);
			setDate(ad);
			setSellerOtherItemsView(ad);

			// The date-and-location block hides only when both texts set above are empty.
			extraInfo.setVisibility(TextUtils.isEmpty(placedDate.getText().toString()) && TextUtils.isEmpty(location.getText().toString()) ? View.GONE : View.VISIBLE);
			// A size of 2 means only the placeholders are present, so the similar-items title is
			// hidden when there are no similar items.
			similarItemsTitle.setVisibility(rItems.size() != 2 ? View.VISIBLE : View.GONE);

		}

		private void setAddress(@NonNull MpAd ad) {
			// Without an address or source type the location text is left untouched; an empty
			// distance description keeps the view's space but hides it.
			if (ad.getAdAddress() != null && ad.getSourceType() != null) {
				location.setText(DistanceDescription.fromAdAddress(ad.getAdAddress(), ad.getSourceType(), ad.getDistance(), locationProvider.getLocation()).fullString());
				if (TextUtils.isEmpty(location.getText().toString())) {
					location.setVisibility(View.INVISIBLE);
				}
			}
		}

		private void setDate(@NonNull MpAd ad) {
			// Tenant-sourced ads show the start date relative to now, or nothing when there is no
			// start date; every other source type shows the "today" string.
			if (SourceType.TENANT.equals(ad.getSourceType())) {
				placedDate.setText(ad.getStartDate() == null ? "" : HzDateFormatter.instance.getTimeRelative(ad.getStartDate()));
			} else {
				placedDate.setText(itemView.getContext().getString(com.evtetec.android.core.appresources.R.string.today));
			}

		}

		private void setPhoto(@NonNull MpAd ad) {
			ImageManager imageManager = MpApplication.getInstance().getImageManager();
			List<MpPicture> pictures = ad.getPictures();
			// With no pictures a null URL is passed along with the loading drawable; otherwise the
			// first picture's medium-size URL is used.
			if (pictures.isEmpty()) {
				imageManager.loadBitmapInBackground(null, image, com.evtetec.android.core.designsystemtokens.R.drawable.loading_onwhite);
			} else {
				imageManager.loadBitmapInBackground(pictures.get(0).getUrlMedium(), image, com.evtetec.android.core.designsystemtokens.R.drawable.loading_onwhite);
			}
		}

		private void setPrice(@NonNull MpAd ad) {
			if (ad.getPrice() != null) {
				price.setText(ad.getPriceString());
			} else {
				price.setVisibility(View.GONE);
			}
		}

		private void setSellerOtherItemsView(@NonNull MpAd ad) {
			// A null user, a null nickname or a whitespace-only nickname all count as no nickname.
			String sellerNicknameOrNull = MpTextUtils.isNullOrWhitespace(ad.getUser() != null ? ad.getUser().getNickname() : null)
					? null : ad.getUser().getNickname();

			// With no nickname the method returns before touching the views, so the link and
			// divider keep the visibility they already have.
			if (sellerNicknameOrNull == null) {
				// There is no nickname.
				return;
			}

			TextViewUtilsKt.setTextViewText(sellerOtherItems, sellerOtherItems.getContext()
					.getString(com.evtetec.android.core.appresources.R.string.vipExpiredSimilarItemsButton, ad.getUser().getNickname()));
			MultiScreenHelper.changeVisibility(sellerOtherItems, View.VISIBLE);
			MultiScreenHelper.changeVisibility(sellerOtherItemsDivider, View.VISIBLE);
			sellerOtherItems.setOnClickListener(view -> callback.onSellerOtherItemsClick(ad));
			// The event is sent on every bind that shows the link, with the ad's category string.
			analyticsTracker.sendEvent(
					GAEventCategory.EVIP,
					"SOISearchOptionShown",
					GoogleAnalyticsUrlBuilder.getCategoryString(ad.getAdCategory())
			);
		}

	}

	/**
	 * Footer row: a click-through to the expired ad's category, set up once when the holder is
	 * created.
	 */
	private class ViewHolderFooter extends RecyclerView.ViewHolder {

		private ViewHolderFooter(@NonNull View itemView) {
			super(itemView);
			itemView.setVisibility(View.VISIBLE);
			// Uses the adapter's ad as it is at creation; onBindViewHolder does not rebind the
			// footer.
			initSimilarClickthrough(itemView);
			SendEventCommand cmd = AdAnalyticsHelper.getTrackEventCommandForVipSimilarItem(ad, GAEventCategory.EVIP, GoogleAnalyticsEvents.SIMILAR_ITEMS_DISPLAYED.getValue());
			// The helper may return no command, in which case no event is sent; one is sent per
			// footer holder created, not per bind.
			if (cmd != null) {
				analyticsTracker.sendEvent(cmd);
			}
		}
	}

}
