/*
 * Supplies the rows of a sort-order list. Each row shows an order's display string, and only the
 * row at the position passed to the constructor gets a light background.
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

class SortOrderAdapter extends ArrayAdapter<SearchParams.SortOrder> {
    private LayoutInflater inflater;
    /**
     * Set once at construction and never changed, so the highlighted row stays fixed; a position
     * outside the array highlights no row.
     */
    private int selectedPosition;

    public SortOrderAdapter(@NonNull Context context, @NonNull SearchParams.SortOrder[] objects, int selectedPosition) {
        // Resource 0 is acceptable because getView below inflates its own row layout instead of
        // relying on the superclass.
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
        this.selectedPosition = selectedPosition;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        View view;
        if (convertView != null)
            view = convertView;
        else
            view = inflater.inflate(R.layout.checked_list_dialog_item, parent, false);

        TextView listItemText = view.findViewById(R.id.listItemText);
        ImageView listItemIcon = view.findViewById(R.id.listItemIcon);
        View listItemChecked = view.findViewById(R.id.listItemChecked);

        listItemText.setText(getItem(position).getDisplayString());

        boolean isSelected = position == selectedPosition;

        // Set on every call, not just for the selected row, so a recycled view does not keep the
        // highlight from its previous position.
        view.setBackgroundResource(isSelected ? R.color.backgroundLight : R.color.transparent);
        listItemChecked.setVisibility(View.GONE);

        return view;
    }
}
