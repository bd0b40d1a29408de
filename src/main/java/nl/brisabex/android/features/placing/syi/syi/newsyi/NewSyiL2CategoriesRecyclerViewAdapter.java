/*
 * Shows a header row followed by the subcategories that allow placing an ad, filtered once in the
 * constructor. Adapter positions are one ahead of list indexes because row 0 is the header. Each
 * row reports its subcategory id to the context passed in, which must implement
 * SubcategoryClickedListener. If it does not, the error is logged and the listener stays null.
 */
package nl.brisabex.android.features.placing.syi.syi.newsyi;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.features.placing.SyiLegacyUsed;

@SyiLegacyUsed
public class NewSyiL2CategoriesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = NewSyiL2CategoriesRecyclerViewAdapter.class.getName();
    private static final int VIEW_TYPE_SUBCATEGORY = 2;
    private static final int VIEW_TYPE_HEADER = 1;
    List<MpCategory> subcategories;
    private SubcategoryClickedListener subcategoryClickedListener;

    /**
     * Filtering builds a new list, so later changes to the caller's list do not reach the adapter.
     */
    NewSyiL2CategoriesRecyclerViewAdapter(Context context, List<MpCategory> subcategories) {
        this.subcategories = filterForSyi(subcategories);
        try {
            subcategoryClickedListener = (SubcategoryClickedListener) context;
        } catch (ClassCastException e) {
            Log.e(TAG, "Must implement the interface");
        }
    }

    /**
     * Keeps order and drops each category whose placeAdAllowed flag is false, e.g. [A allowed, B
     * not, C allowed] gives [A, C].
     */
    private List<MpCategory> filterForSyi(List<MpCategory> subcategories) {
        List<MpCategory> list = new ArrayList<>();
        for (MpCategory category : subcategories) {
            if (category.placeAdAllowed) {
                list.add(category);
            }
        }
        return list;
    }

    /**
     * Position 1 maps to index 0; position 0 is the header and must not be passed here.
     */
    MpCategory getItem(int position) {
        // Subtract 1 for header
        return subcategories.get(position - 1);
    }

    /**
     * Example: four allowed subcategories give five rows.
     */
    @Override
    public int getItemCount() {
        // Add extra view to show the header at the top
        return subcategories.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return VIEW_TYPE_HEADER;

        return VIEW_TYPE_SUBCATEGORY;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header holders are left as inflated; only subcategory rows are bound.
        if (holder instanceof NewSyiL2CategoriesRecyclerViewAdapter.SubcategoryViewHolder) {

            final MpCategory subcategory = getItem(position);
            NewSyiL2CategoriesRecyclerViewAdapter.SubcategoryViewHolder subcategoryViewHolder = ((NewSyiL2CategoriesRecyclerViewAdapter.SubcategoryViewHolder) holder);

            subcategoryViewHolder.subcategoryTextView.setText(subcategory.getName());
            // Listeners are set again on every bind, so a recycled holder reports the id of the
            // item now shown rather than an earlier one.
            subcategoryViewHolder.subcategoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    subcategoryClickedListener.subcategoryClicked(subcategory.categoryId);
                }
            });


            // onCheckedChanged fires on both checking and unchecking, and isChecked is ignored, so
            // any change of the radio state reports the id, just as a tap on the row does.
            subcategoryViewHolder.subcategoryRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    subcategoryClickedListener.subcategoryClicked(subcategory.categoryId);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than VIEW_TYPE_SUBCATEGORY gets the header layout.
        if (viewType == VIEW_TYPE_SUBCATEGORY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_syi_l2_item_layout, parent, false);
            return new NewSyiL2CategoriesRecyclerViewAdapter.SubcategoryViewHolder((view));
        }
        // For now we only have a header
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_syi_l2_subcategories_header, parent, false);

        return new NewSyiL2CategoriesRecyclerViewAdapter.HeaderViewHolder(view);
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Holds the row container, its radio button and its name text, looked up once per inflated
     * row.
     */
    private static class SubcategoryViewHolder extends RecyclerView.ViewHolder {

        LinearLayout subcategoryLayout;
        RadioButton subcategoryRadioButton;
        TextView subcategoryTextView;

        SubcategoryViewHolder(View itemView) {
            super(itemView);
            subcategoryLayout = itemView.findViewById(R.id.l2_item_layout);
            subcategoryRadioButton = itemView.findViewById(R.id.l2_radio_button);
            subcategoryTextView = itemView.findViewById(R.id.l2_name_textview);
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView headerTextView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            headerTextView = itemView.findViewById(R.id.header_text);
        }
    }

    /**
     * Implemented by the context handed to the constructor; receives the category id of the tapped
     * or toggled row.
     */
    public interface SubcategoryClickedListener {
        void subcategoryClicked(int subcategoryId);
    }
}
