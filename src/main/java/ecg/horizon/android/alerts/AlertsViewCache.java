/*
 * Looks up the child views of one alert row by id on first use and keeps each reference, so a view
 * holder owning one instance searches its row once per view. Each getter calls findViewById on
 * baseView while its field is null. If the layout lacks that id, the getter returns null and
 * searches again on the next call.
 */
package ecg.horizon.android.alerts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ecg.horizon.android.alertscenter.R;

public class AlertsViewCache {
    private final View baseView;

    public AlertsViewCache(View baseView) {
        this.baseView = baseView;
    }

    /**
     * Every cached field stays null until its getter first runs; getContainer reads R.id.content,
     * getIcon reads typeIcon and getImage reads preview_image.
     */
    private View container;

    private TextView title;

    private TextView description;

    private View unreadIndicator;

    private TextView timestamp;

    private ImageView image;

    private ImageView overflow;

    private ImageView icon;

    private TextView clickToAction;

    private View clickToActionBottomSpace;

    public TextView getClickToAction() {
        if (clickToAction == null) {
            clickToAction = baseView.findViewById(R.id.clickToAction);
        }
        return clickToAction;
    }

    public View getClickToActionBottomSpace() {
        if (clickToActionBottomSpace == null) {
            clickToActionBottomSpace = baseView.findViewById(R.id.clickToActionBottomSpace);
        }
        return clickToActionBottomSpace;
    }

    public View getContainer() {
        if (container == null) {
            container = baseView.findViewById(R.id.content);
        }
        return container;
    }

    public TextView getDescription() {
        if (description == null) {
            description = baseView.findViewById(R.id.description);
        }
        return description;
    }

    public ImageView getIcon() {
        if (icon == null) {
            icon = baseView.findViewById(R.id.typeIcon);
        }
        return icon;
    }

    public ImageView getImage() {
        if (image == null) {
            image = baseView.findViewById(R.id.preview_image);
        }
        return image;
    }

    /**
     * The field is named overflow, while the getter and its id use overflowMenu; the adapter shows
     * or hides this view per alert.
     */
    public ImageView getOverflowmenu() {
        if (overflow == null) {
            overflow = baseView.findViewById(R.id.overflowMenu);
        }
        return overflow;
    }

    public TextView getTimestamp() {
        if (timestamp == null) {
            timestamp = baseView.findViewById(R.id.timestamp);
        }
        return timestamp;
    }

    public TextView getTitle() {
        if (title == null) {
            title = baseView.findViewById(R.id.title);
        }
        return title;
    }

    /**
     * The adapter sets this indicator's visibility on every bind and hides it on click, and both
     * use this same cached view.
     */
    public View getUnreadIndicator() {
        if (unreadIndicator == null) {
            unreadIndicator = baseView.findViewById(R.id.unreadIndicator);
        }
        return unreadIndicator;
    }

}
