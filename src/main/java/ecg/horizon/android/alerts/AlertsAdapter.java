/*
 * Shows alerts in a RecyclerView, newest first, and forwards taps to a click listener. The backing
 * list starts empty. setItems fills it in one step while it is empty, and otherwise merges each
 * alert in by creation date through insertBasedOnDate. onItemDismiss and setItem remove and
 * reinsert by position, each with its matching notify call. Each view holder keeps its row views
 * in an AlertsViewCache. On every bind it rewires the listeners, overflow menu, texts, preview
 * image and type icon for the alert at that position.
 */
package ecg.horizon.android.alerts;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ecg.horizon.android.alerts.datamodel.Alert;
import ecg.horizon.android.alertscenter.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.adapter.SelectableRecyclerViewAdapter;
import nl.brisabex.android.chat.DisplayUtils;
import nl.brisabex.android.datamodel.action.Action;
import nl.brisabex.android.fragment.RecyclerViewItemClickListener;
import com.evtetec.android.core.ui.view.MultiScreenHelper;

public class AlertsAdapter extends SelectableRecyclerViewAdapter<AlertsAdapter.AlertsViewHolder> {
    private final FragmentActivity context;
    /**
     * Kept newest first by insertBasedOnDate, except that setItems on an empty list adds alerts in
     * the caller's order without sorting.
     */
    private final List<Alert> items;
    private final RecyclerViewItemClickListener<Alert> clickListener;

    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat formatter = new SimpleDateFormat("k'h' m'm' s's'");

    /**
     * The list argument only sets the initial capacity and none of its alerts are copied, so rows
     * appear only after setItems or an insert; a null list throws here from items.size().
     */
    public AlertsAdapter(FragmentActivity context, List<Alert> items, RecyclerViewItemClickListener<Alert> clickListener) {
        this.context = context;
        this.items = new ArrayList<Alert>(items.size());
        this.clickListener = clickListener;
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Walks from the front and inserts before the first alert that is strictly older. Example:
     * dates 10, 8, 5 and a new alert dated 7 pass i=0 and i=1, then insert at 2, giving 10, 8, 7,
     * 5. An equal date is not older, so the new alert lands after existing alerts with that date,
     * and an alert older than all of them is appended.
     */
    public void insertBasedOnDate(Alert alert) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).creationDate.before(alert.creationDate)) {
                items.add(i, alert);
                notifyItemInserted(i);
                return;
            }
            // Reached only for items not older than the new alert, so a matching id further down
            // the list is not checked.
            if (items.get(i).id.equals(alert.id)) {
                return;
            }
        }
        items.add(alert);
        notifyItemInserted(items.size() - 1);
    }

    public void insertItemsBasedOnDate(List<Alert> alerts) {
        for (Alert alert : alerts) {
            insertBasedOnDate(alert);
        }
    }

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    /**
     * Returns the removed alert so a caller can put it back with setItem; an out-of-range position
     * throws IndexOutOfBoundsException.
     */
    public Alert onItemDismiss(int position) {
        Alert item = items.remove(position);
        notifyItemRemoved(position);
        return item;
    }

    /**
     * Inserts rather than replaces: the alert at position and all after it shift down by one, and
     * valid positions run from 0 to the current count.
     */
    public void setItem(Alert item, int position) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * The first call on an empty adapter keeps the given order and announces one range insert;
     * later calls go through the per-alert merge and its id check.
     */
    public void setItems(List<Alert> items) {
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyItemRangeInserted(0, this.items.size());
        } else {
            insertItemsBasedOnDate(items);
        }
    }

    @Override
    public void onBindViewHolder(AlertsViewHolder alertViewHolder, int position) {
        alertViewHolder.setData(items.get(position), position);
    }

    @NonNull
    @Override
    public AlertsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still lets the XML layout params apply.
        View root = inflater.inflate(R.layout.my_alert_list_item, viewGroup, false);
        return new AlertsViewHolder(root);
    }

    public class AlertsViewHolder extends RecyclerView.ViewHolder {

        /**
         * Reassigned on every bind because holders are recycled; the click listeners pass this
         * field to onItemClick when the tap happens.
         */
        private Alert alert;
        private final AlertsViewCache viewCache;

        public AlertsViewHolder(View itemView) {
            super(itemView);
            this.viewCache = new AlertsViewCache(itemView);
        }

        /**
         * Menu item ids are indices into menuItems, which lets the click handler find the chosen
         * Action through getItemId. The popup is rebuilt on each tap from the list captured at
         * bind time.
         */
        private void addOverflowMenu() {
            final List<Action> menuItems = this.alert.getMenuItems();

            if (menuItems != null && !menuItems.isEmpty()) {
                viewCache.getOverflowmenu().setVisibility(View.VISIBLE);

                viewCache.getOverflowmenu().setOnClickListener(v -> {
                    PopupMenu popup = new PopupMenu(context, v);
                    for (int i = 0; i < menuItems.size(); i++) {
                        popup.getMenu().add(Menu.NONE, i, i, menuItems.get(i).label);
                    }
                    popup.setOnMenuItemClickListener(item -> {
                        menuItems.get(item.getItemId()).perform(context, v);
                        return true;
                    });
                    popup.show();
                });
            } else {
                // Hiding it explicitly matters because a recycled row may still show the menu from
                // an earlier alert that had actions.
                viewCache.getOverflowmenu().setVisibility(View.GONE);
            }
        }

        /**
         * Unknown types keep the generic notification icon. notificationType must not be null,
         * since a switch on a null String throws NullPointerException.
         */
        private void setIconForType(ImageView imageView, Alert alert) {
            if (imageView != null) {
                int icon = R.drawable.notification;
                switch (alert.notificationType) {
                    case "priceDrop":
                    case "overbid":
                        icon = R.drawable.placebid;
                        break;
                    case "yourAdIsAboutToExpire":
                        icon = R.drawable.expired;
                        break;
                    case "manyViews":
                        icon = R.drawable.medal;
                        break;
                    case "favoriteSellerPostedNewAds":
                        icon = R.drawable.profile_22dp;
                        break;
                    case "announcement":
                        icon = R.drawable.megaphone;
                        break;
                    case "notificationCenterActivated":
                        // deliberate fallthrough!
                    case "accountCreated":
                        icon = R.drawable.megaphone;
                        break;

                }
                imageView.setImageResource(icon);
            }
        }

        public void setData(Alert alert, int position) {
            this.alert = alert;

            itemView.setOnClickListener(v -> {
                // NO_POSITION means the holder no longer maps to a row, for example during
                // removal, so the tap is ignored.
                int adapterPosition = getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // Marks the alert read and hides the dot at once, without a rebind, before
                    // notifying the listener.
                    alert.read = true;
                    viewCache.getUnreadIndicator().setVisibility(View.GONE);
                    AlertsAdapter.this.clickListener.onItemClick(AlertsViewHolder.this.alert, adapterPosition, isInDeleteMode, v);
                }
            });

            itemView.setOnLongClickListener(v ->
            {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // In delete mode a long press acts like a tap; otherwise it goes to
                    // onItemLongClick. Returning true consumes the press so no click follows.
                    if (isInDeleteMode) {
                        clickListener.onItemClick(AlertsViewHolder.this.alert, adapterPosition, isInDeleteMode, v);
                        alert.read = true;
                        viewCache.getUnreadIndicator().setVisibility(View.GONE);
                    } else {
                        clickListener.onItemLongClick(alert, adapterPosition);
                    }
                }
                return true;
            });

            addOverflowMenu();

            // A null title or message becomes an empty string, so a recycled row never keeps the
            // previous alert's text.
            viewCache.getTitle().setText(alert.body.title == null ? "" : alert.body.title);
            viewCache.getDescription().setText(alert.body.message != null ? alert.body.message : "");
            viewCache.getUnreadIndicator().setVisibility(alert.read ? View.GONE : View.VISIBLE);
            viewCache.getTimestamp().setText(DisplayUtils.getReceivedTimestampDescription(alert.creationDate));

            ImageView preview = viewCache.getImage();
            // Both tags are cleared on every bind, before any new image request for this view.
            preview.setTag(R.id.mpImage, null);
            preview.setTag(R.id.mpImageUrl, null);

            String imageUrl = alert.body.image;

            if (!TextUtils.isEmpty(imageUrl)) {
                // A URL beginning with // gets https: prepended, so the image loader receives an
                // absolute address.
                if (imageUrl.startsWith("//")) {
                    imageUrl = "https:".concat(imageUrl);
                }

                preview.setBackgroundColor(Color.WHITE);
                MpApplication.getInstance().getImageManager().loadBitmapInBackgroundWithoutFit(imageUrl, preview, 0, null);
            } else {
                // With no URL the placeholder resource is set, replacing any image left over from
                // an earlier bind.
                preview.setBackgroundColor(Color.WHITE);
                MultiScreenHelper.setImageFromResource(preview, R.drawable.no_image_grey_back);
            }
            setIconForType(viewCache.getIcon(), alert);
            // Selection uses the position passed in at bind time, not getAdapterPosition.
            itemView.setSelected(isSelected(position));
        }
    }
}
