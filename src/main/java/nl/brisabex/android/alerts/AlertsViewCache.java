/*
 * Finds the child views of one alert row by id the first time each getter is called and keeps them
 * in fields, so later binds of the same holder skip the lookup. Each view is found against the row
 * view given to the constructor. When an id is missing from the layout, the getter returns null
 * and tries the lookup again on the next call.
 */
package nl.brisabex.android.alerts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import nl.brisabex.android.R;

public class AlertsViewCache {

	private TextView title;

	private TextView description;

	private View container;

	private final View baseView;

	private View unreadIndicator;

	private ImageView icon;

	private ImageView image;

	private ImageView overflow;

	private TextView timestamp;

	public AlertsViewCache(final View baseView) {
		this.baseView = baseView;
	}

	public View getContainer() {
		if (container == null) {
			container = baseView.findViewById(R.id.content);
		}
		return container;
	}

	public TextView getDescription() {
		if (description == null) {
			description = (TextView) baseView.findViewById(R.id.description);
		}
		return description;
	}

	public ImageView getIcon() {
		if (icon == null) {
			icon = (ImageView) baseView.findViewById(R.id.typeIcon);
		}
		return icon;
	}

	public ImageView getImage() {
		if (image == null) {
			image = (ImageView) baseView.findViewById(R.id.preview_image);
		}
		return image;
	}

	public ImageView getOverflowmenu() {
		if (overflow == null) {
			overflow = (ImageView) baseView.findViewById(R.id.overflowMenu);
		}
		return overflow;
	}

	public TextView getTimestamp() {
		if (timestamp == null) {
			timestamp = (TextView) baseView.findViewById(R.id.timestamp);
		}
		return timestamp;
	}

	public TextView getTitle() {
		if (title == null) {
			// Looks up the title by the title id from the butterknife package's R class, not from
			// the app's R class like the other getters.
			title = (TextView) baseView.findViewById(butterknife.R.id.title);
		}
		return title;
	}

	public View getUnreadIndicator() {
		if (unreadIndicator == null) {
			unreadIndicator = baseView.findViewById(R.id.unreadIndicator);
		}
		return unreadIndicator;
	}
}
