/*
 * Adapts the display modes for a picker dialog, drawing each row with the mode's icon and name and
 * shading the row at the chosen position. The list of modes comes from
 * ItemsVisualisation.getItemsFor, which is told whether map search is available.
 */
package nl.brisabex.android.activity.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.brisabex.android.R;
import com.evtetec.android.core.ui.view.MultiScreenHelper;

public class DisplayModesAdapter extends ArrayAdapter<ItemsVisualisation> {

    private final LayoutInflater inflater;
    private final int selectedPosition;

    public DisplayModesAdapter(@NonNull final Context context, final int selectedPosition, final boolean mapSearchAvailable) {
        super(context, R.layout.checked_list_dialog_item, ItemsVisualisation.getItemsFor(mapSearchAvailable));
        inflater = LayoutInflater.from(context);
        this.selectedPosition = selectedPosition;
    }

    @Override
    @NonNull
    public View getView(final int position, @Nullable final View convertView, final ViewGroup parent) {
        final View rootView;

        // Reuses a recycled row when the list offers one, so every property below must be set on
        // every call.
        if (convertView != null) {
            rootView = convertView;
        } else {
            rootView = inflater.inflate(R.layout.checked_list_dialog_item, parent, false);
        }

        final ItemsVisualisation itemsVisualisation = getItem(position);

        if (itemsVisualisation != null) {
            final ImageView iconImageView = rootView.findViewById(R.id.listItemIcon);
            iconImageView.setImageResource(itemsVisualisation.getDrawableResourceId());
            iconImageView.setVisibility(View.VISIBLE);

            MultiScreenHelper.setText((TextView) rootView.findViewById(R.id.listItemText), itemsVisualisation.getDisplayNameId());
        }


        // The background is set for both outcomes, so a recycled row that was once the selected
        // one does not keep the light shade.
        final boolean isCurrent = position == selectedPosition;
        rootView.setBackgroundResource(isCurrent ? R.color.backgroundLight : R.color.backgroundDefault);

        // Hide check icon in this dialog.
        final View currentCheckSignView = rootView.findViewById(R.id.listItemChecked);
        // The shared row layout has a check-mark view; hiding it leaves the background as the only
        // cue for the current mode.
        MultiScreenHelper.changeVisibility(currentCheckSignView, View.GONE);

        return rootView;
    }
}
