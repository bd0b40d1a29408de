/*
 * Adapter for a RecyclerView that shows one header row followed by the subcategories on which an
 * ad may be placed. Position 0 is always the header, and positions 1 to n map to the filtered list
 * at index position - 1. Tapping a row, or changing the checked state of its radio button, reports
 * the row's categoryId to a SubcategoryClickedListener. That listener is the Context given to the
 * constructor, cast once when the adapter is built.
 */
package nl.brisabex.android.fragment.syi.newsyi;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpCategory;

public class NewSyiL2CategoriesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = NewSyiL2CategoriesRecyclerViewAdapter.class.getName();

    /**
     * Holds only the entries that passed filterForSyi, in their original order, and does not
     * include the header.
     */
    List<MpCategory> subcategories;
    private SubcategoryClickedListener subcategoryClickedListener;

    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_SUBCATEGORY = 2;

    NewSyiL2CategoriesRecyclerViewAdapter(Context context, List<MpCategory> subcategories){
        this.subcategories = filterForSyi(subcategories);

        try {
            // If the context does not implement SubcategoryClickedListener, the cast fails, the
            // error is logged, and the field stays null.
            subcategoryClickedListener = (SubcategoryClickedListener) context;
        } catch (final ClassCastException e) {
            Log.e(TAG, "Must implement the interface");
        }
    }

    /**
     * Builds a new list with only the entries whose placeAdAllowed is true. For example, [A
     * allowed, B not, C allowed] gives [A, C], and getItemCount then returns 3.
     */
    private List<MpCategory> filterForSyi(List<MpCategory> subcategories) {
        List<MpCategory> filteredSubcategories = new ArrayList<>();
        for (MpCategory mpCategory : subcategories) {
            if (mpCategory.placeAdAllowed) {
                filteredSubcategories.add(mpCategory);
            }
        }
        return filteredSubcategories;
    }

    MpCategory getItem(int position) {
        // Subtracts one to skip the header, so position 1 maps to index 0. It is only called for
        // non-header positions.
        return subcategories.get(position - 1);
    }

    @Override
    public int getItemCount() {
        // The extra item is the header, so an empty filtered list still shows one row.
        return subcategories.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? VIEW_TYPE_HEADER : VIEW_TYPE_SUBCATEGORY;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders bind nothing, so their text comes from the header layout as it was
        // inflated.
        if(holder instanceof SubcategoryViewHolder) {
            final MpCategory subcategory = getItem(position);

            SubcategoryViewHolder subcategoryViewHolder = (SubcategoryViewHolder) holder;
            subcategoryViewHolder.subcategoryTextView.setText(subcategory.getName());
            // New listeners are set on every bind, replacing those left from an earlier binding of
            // a recycled holder. This keeps the reported id matching the row's current
            // subcategory.
            subcategoryViewHolder.subcategoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subcategoryClickedListener.subcategoryClicked(subcategory.categoryId);
                }
            });

            // OnCheckedChangeListener fires on both checking and unchecking, and both cases report
            // the same categoryId.
            subcategoryViewHolder.subcategoryRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    subcategoryClickedListener.subcategoryClicked(subcategory.categoryId);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_SUBCATEGORY gets the header layout.
        if (viewType == VIEW_TYPE_SUBCATEGORY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_syi_l2_item_layout, parent, false);
            return new SubcategoryViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_syi_l2_subcategories_header, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView headerTextView;

        HeaderViewHolder(View view) {
            super(view);
            headerTextView = view.findViewById(R.id.headerText);
        }
    }

    private static class SubcategoryViewHolder extends RecyclerView.ViewHolder {
        LinearLayout subcategoryLayout;
        RadioButton subcategoryRadioButton;
        TextView subcategoryTextView;

        SubcategoryViewHolder(View view) {
            super(view);
            subcategoryLayout = view.findViewById(R.id.l2ItemLayout);
            subcategoryRadioButton = view.findViewById(R.id.l2_radio_button);
            subcategoryTextView = view.findViewById(R.id.l2_name_textview);
        }
    }

    /**
     * Implemented by the Context passed to the adapter, and receives the categoryId of the tapped
     * row.
     */
    public interface SubcategoryClickedListener{
        void subcategoryClicked(int categoryId);
    }
}
