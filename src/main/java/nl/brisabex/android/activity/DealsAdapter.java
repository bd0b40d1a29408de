/*
 * Binds deals to grid cells in a RecyclerView. Each holder wraps its item view in a DealViewCache
 * and starts the cell's Chronometer once; setData then fills the image, title and prices and
 * stores the deal's expiry time in the Chronometer's tag. Every Chronometer tick calls
 * updateTimeLeft, which rewrites the cell text as the time remaining until that tag, or a "deal
 * ended" text once it has passed. Tapping a cell opens the deal's detail screen with a
 * shared-element transition on the image and the prices block.
 */
package nl.brisabex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.DealsVipActivity;
import nl.brisabex.android.capi.json.Deal;
import nl.brisabex.android.utils.DealsUtils;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * RecyclerView Adapter for displaying a list of deals in a grid.
 */
public class DealsAdapter extends RecyclerView.Adapter<DealsAdapter.DealViewHolder> {

	private Activity context;
	private List<Deal> items;

	/**
	 * Formats a duration given as a Date; the UTC zone set in the constructor makes a value of
	 * 3,661,000 ms print "1h 1m 1s", with no offset added to the hours.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("H'h' m'm' s's'");

	public DealsAdapter(Activity context, List<Deal> items) {
		this.context = context;
		this.items = items;
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	/**
	 * Reads the expiry in epoch milliseconds from the tag and does nothing while the tag is unset,
	 * as happens on ticks before the first setData.
	 */
	private void updateTimeLeft(Chronometer countdown) {
		if (countdown.getTag() != null) {
			long dealExpires = (long)countdown.getTag();
			// getTimeInMillis returns epoch milliseconds, which do not depend on the calendar's
			// zone, so this compares directly with the expiry.
			long currentTime = new GregorianCalendar(TimeZone.getTimeZone("CET")).getTimeInMillis();

			if (dealExpires > currentTime) {
				long timeLeft = dealExpires - currentTime;
				StringBuilder sb = new StringBuilder();

				// Handle days
				long days = timeLeft / DateUtils.DAY_IN_MILLIS;
				if (days > 0L) {
					sb.append(days).append("d ");
					timeLeft = timeLeft % DateUtils.DAY_IN_MILLIS;
				}

				// Add hours, mins and secs
				sb.append(formatter.format(new Date(timeLeft)));
				countdown.setText(sb);
			} else {
				// Deal has expired
				countdown.setText(R.string.dealEnded);
				// Stopping ends the ticks for an expired deal; setData starts the Chronometer
				// again when the holder is rebound to another deal.
				countdown.stop();
			}
		}
	}

	@Override
	public DealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.
				from(parent.getContext()).
				inflate(R.layout.deals_list_item, parent, false);

		return new DealViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(DealViewHolder holder, int position) {
		holder.setData(items.get(position));
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return items != null ? items.size() : 0;
	}

	public class DealViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private final DealViewCache viewCache;
		private Deal deal;

		public DealViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);

			viewCache = new DealViewCache(itemView);

			// The listener and start run once per holder; each tick after that recomputes the text
			// from whatever expiry the current bind stored in the tag.
			viewCache.getCountdown().setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
				@Override
				public void onChronometerTick(Chronometer countdown) {
					updateTimeLeft(countdown);
				}
			});
			viewCache.getCountdown().start();
		}

		@Override
		public void onClick(View v) {
			// Uses the deal from the last setData, so a click is only handled correctly after the
			// holder has been bound.
			Intent intent = DealsVipActivity.createForDealIdAndSource(context, deal.id, deal, GAEventCategory.DEALS);
			// The transition names here must match those set on the views, such as the image's
			// name in setData, for the shared-element animation to link them.
			Pair<View, String> p1 = Pair.create((View) viewCache.getImage(), context.getString(R.string.mainImage));
			Pair<View, String> p2 = Pair.create(v.findViewById(R.id.pricesBlock), context.getString(R.string.pricesBlock));
			ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(context, p1, p2);

			ActivityCompat.startActivity(context, intent, activityOptions.toBundle());
			MpAnalyticsTracker.trackEvent(GAEventCategory.DEALS, "View", "" + deal.id);
		}

		/**
		 * Called for every bind, including when a recycled holder is reused for a different deal,
		 * so each field is overwritten.
		 */
		public void setData(Deal deal) {
			this.deal = deal;

			ImageView image = viewCache.getImage();
			ViewCompat.setTransitionName(image, context.getString(R.string.mainImage));
			if (this.deal.featuredImage != null) {
				String imageUrl = this.deal.featuredImage.full.url;
				// The URL tag skips a reload when a recycled view is rebound to the same image;
				// the tag is set only after the load call returns without throwing.
				if (imageUrl != null && (image.getTag() == null || !imageUrl.equals(image.getTag()))) {
					try {
						MpApplication.getInstance().getImageManager().loadBitmapInBackgroundWithoutFit(imageUrl, image, R.drawable.deals_loading, null);
						image.setTag(imageUrl);
					} catch (Exception ex) {
						if (MpApplication.LOGGING_WARN_LEVEL_ENABLED) {
							Log.w("MpApp", DealsAdapter.class.getSimpleName() + ": Unable to get thumb image "+ imageUrl +" in cache. Ignoring...", ex);
						}
					}
				}
			} else {
				// Clearing both the image and the tag keeps a recycled view from showing the
				// previous deal's picture, and makes a later bind with a URL load again.
				image.setImageDrawable(null);
				image.setTag(null);
			}

			viewCache.getTitle().setText(Html.fromHtml(this.deal.title));

			DealsUtils.PriceDisplayTexts priceTexts = DealsUtils.getPriceDisplayTexts(this.deal);
			viewCache.getDiscount().setText(priceTexts.discount);
			DealsUtils.displayFromPrice(viewCache.getFromPrice(), priceTexts.fromPrice);
			viewCache.getToPrice().setText(priceTexts.toPrice);

			Chronometer countdown = viewCache.getCountdown();
			// Stores the expiry as epoch milliseconds in the tag for updateTimeLeft to read.
			countdown.setTag(this.deal.expires.getTime());
			countdown.start();
			// Updates the text right away instead of waiting for the next tick, so a rebound cell
			// does not show the previous deal's countdown.
			updateTimeLeft(countdown);
		}
	}
}
