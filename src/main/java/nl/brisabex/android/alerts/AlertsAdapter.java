/*
 * Shows alerts as rows in a RecyclerView, kept newest first by creation date, on top of a
 * selectable adapter whose delete mode and selection state change how rows react to clicks. New
 * alerts enter through setItems or insertBasedOnDate, which place each alert and send the matching
 * insert notice, while onItemDismiss and setItem remove or reinsert at a given position. Each
 * AlertsViewHolder binds one alert through an AlertsViewCache, fills text, unread dot, image and
 * type icon, and routes taps, long presses and overflow actions to the click listener or to the
 * alert's own actions.
 */
package nl.brisabex.android.alerts;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.adapter.SelectableRecyclerViewAdapter;
import nl.brisabex.android.chat.DisplayUtils;
import nl.brisabex.android.datamodel.alerts.Action;
import nl.brisabex.android.datamodel.alerts.Alert;
import nl.brisabex.android.fragment.RecyclerViewItemClickListener;
import nl.brisabex.android.utils.MultiScreenHelper;

public class AlertsAdapter extends SelectableRecyclerViewAdapter<AlertsAdapter.AlertsViewHolder> {

	private FragmentActivity context;

	SimpleDateFormat formatter = new SimpleDateFormat("k'h' m'm' s's'");

	private List<Alert> items;

	private RecyclerViewItemClickListener clickListener;

	public AlertsAdapter(final FragmentActivity context, final List<Alert> items, final RecyclerViewItemClickListener clickListener) {
		this.context = context;
		// The list always starts empty: the passed list only sets the starting capacity, and rows
		// arrive later through setItems or the insert methods.
		this.items = new ArrayList<Alert>(items.size());
		this.clickListener = clickListener;
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * Scans from the top for the first item older than the alert and inserts before it, so the
	 * list stays newest first. For example, with dates [10, 8, 5], an alert dated 7 fails the test
	 * at 10 and 8, passes at 5, and lands at index 2, giving [10, 8, 7, 5]. Items with the same
	 * date are not older, so a new alert goes after them. An item with the same id met before the
	 * insertion point stops the insert.
	 */
	public void insertBasedOnDate(final Alert alert) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).creationDate.before(alert.creationDate)) {
				items.add(i, alert);
				this.notifyItemInserted(i);
				return;
			} else if (items.get(i).id.equals(alert.id)) {
				return;
			}
		}
		// Oldest (or first) alert goes to the end of the list
		items.add(alert);
		this.notifyItemInserted(items.size() - 1);
	}

	public void insertItemsBasedOnDate(final List<Alert> items) {
		for (final Alert alert : items) {
			insertBasedOnDate(alert);
		}
	}

	public boolean isEmpty() {
		return items == null || items.isEmpty();
	}

	/**
	 * The position must be within the list, or remove throws an IndexOutOfBoundsException; later
	 * rows shift up by one.
	 */
	public Alert onItemDismiss(final int position) {
		final Alert alertToReturn = items.remove(position);
		this.notifyItemRemoved(position);
		return alertToReturn;
	}

	/**
	 * Inserts rather than replaces, so rows at and after the position shift down by one.
	 */
	public void setItem(final Alert item, final int position) {
		items.add(position, item);
		this.notifyItemInserted(position);
	}

	public void setItems(final List<Alert> newItems) {
		// An empty list takes the whole batch in its given order with one range notice, without
		// sorting or id checks. A non-empty list places each alert by date.
		if (items.isEmpty()) {
			items.addAll(newItems);
			this.notifyItemRangeInserted(0, items.size());
		} else {
			insertItemsBasedOnDate(newItems);
		}
	}

	@Override
	public void onBindViewHolder(final AlertsViewHolder holder, final int position) {
		holder.setData(items.get(position), position);

	}

	@Override
	public AlertsViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View alertsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_alert_list_item, parent, false);
		final AlertsViewHolder viewHolder = new AlertsViewHolder(alertsView);
		return viewHolder;
	}

	/**
	 * Binds one alert per row; the alert field is replaced on every bind because holders are
	 * recycled.
	 */
	public class AlertsViewHolder extends RecyclerView.ViewHolder {

		private Alert alert;

		private final AlertsViewCache viewCache;

		public AlertsViewHolder(final View itemView) {
			super(itemView);
			viewCache = new AlertsViewCache(itemView);
		}

		private void addOverflowMenu() {
			// The menu is built on each tap from this list, and each menu item's id is its index
			// in the list. onMenuItemClick uses that index to find the Action to perform.
			final List<Action> menuItems = alert.getMenuItems();
			if (menuItems == null || menuItems.isEmpty()) {
				viewCache.getOverflowmenu().setVisibility(View.GONE);
			} else {
				viewCache.getOverflowmenu().setVisibility(View.VISIBLE);
				viewCache.getOverflowmenu().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						final PopupMenu popupMenu = new PopupMenu(context, v);

						for (int i = 0; i < menuItems.size(); i++) {
							popupMenu.getMenu().add(0, i, i, menuItems.get(i).label);
						}

						popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
							@Override
							public boolean onMenuItemClick(final MenuItem menuItem) {
								menuItems.get(menuItem.getItemId()).perform(context, v);
								return true;
							}
						});

						popupMenu.show();

					}
				});
			}
		}

		/**
		 * The switch on a String needs a non-null notificationType, or it throws a
		 * NullPointerException. Unknown types fall back to the generic notification icon.
		 */
		private void setIconForType(final ImageView icon, final Alert item) {
			if (icon != null) {
				switch (item.notificationType) {
					case "favoriteSellerPostedNewAds":
						icon.setImageResource(R.drawable.profile_22dp);
						break;
					case "yourAdIsAboutToExpire":
						icon.setImageResource(R.drawable.expired);
						break;
					case "overbid":
					case "priceDrop":
						icon.setImageResource(R.drawable.placebid);
						break;
					case "notificationCenterActivated":
					case "announcement":
					case "accountCreated":
						icon.setImageResource(R.drawable.megaphone);
						break;
					case "manyViews":
						icon.setImageResource(R.drawable.medal);
						break;
					default:
						icon.setImageResource(R.drawable.notification);
						break;
				}
			}
		}

		public void setData(final Alert item, final int position) {
			this.alert = item;
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					// Uses the holder's current adapter position rather than the bound position,
					// which may be stale after inserts or removals. NO_POSITION means the row is
					// being removed, so the tap is ignored.
					final int adapterPosition = getAdapterPosition();

					if (adapterPosition != RecyclerView.NO_POSITION) {
						item.read = true;
						viewCache.getUnreadIndicator().setVisibility(View.GONE);
						clickListener.onItemClick(alert, adapterPosition, isInDeleteMode, view);
					}

				}
			});

			// A long press returns true to consume the event, so no plain click follows. In delete
			// mode it acts like a tap on the item.
			itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(final View view) {
					final int adapterPosition = getAdapterPosition();
					if (adapterPosition != RecyclerView.NO_POSITION) {
						if (!isInDeleteMode) {
							clickListener.onItemLongClick(item, adapterPosition);
						} else {
							clickListener.onItemClick(alert, adapterPosition, isInDeleteMode, view);
							item.read = true;
							viewCache.getUnreadIndicator().setVisibility(View.GONE);
						}
					}
					return true;
				}
			});

			addOverflowMenu();

			// A missing title or message shows as empty text instead of text left over from a
			// recycled row.
			final String title = item.body.title == null ? "" : item.body.title;
			viewCache.getTitle().setText(title);

			final String description = item.body.message == null ? "" : item.body.message;
			viewCache.getDescription().setText(description);

			viewCache.getUnreadIndicator().setVisibility(item.read ? View.GONE : View.VISIBLE);

			viewCache.getTimestamp().setText(DisplayUtils.getReceivedTimestampDescription(item.creationDate));

			final ImageView imageView = viewCache.getImage();
			// Clears image tags that may remain from an alert previously bound to this recycled
			// view before a new image is set.
			imageView.setTag(R.id.mpImage, null);
			imageView.setTag(R.id.mpImageUrl, null);

			if (!TextUtils.isEmpty(item.body.image)) {
				String imageUrl = item.body.image;

				// Protocol-relative URLs are loaded over https
				if (imageUrl.startsWith("//")) {
					imageUrl = "https:" + imageUrl;
				}

				imageView.setBackgroundColor(Color.WHITE);
				MpApplication.getInstance().getImageManager().loadBitmapInBackgroundWithoutFit(imageUrl, imageView, 0, null);
			} else {
				imageView.setBackgroundColor(Color.WHITE);
				MultiScreenHelper.setImageFromResource(imageView, R.drawable.no_image_grey_back);
			}
			setIconForType(viewCache.getIcon(), item);
			// Selection is looked up by the position passed to this bind.
			itemView.setSelected(isSelected(position));
		}
	}

}
