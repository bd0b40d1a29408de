/*
 * Shows a multi-choice dialog with the values of one search attribute and hands the checked values
 * back when OK is pressed. forNormalSearch packs the attribute, category, current selection,
 * source and a hide-counts flag into the arguments Bundle. onCreateDialog reads them back, labels
 * each value through createDisplayValue and pre-checks values whose ids are in the selection. On
 * OK, the checked list positions are mapped back to SearchAttributeValue objects and passed to the
 * target fragment, or else the activity, if it is an AttributeSelectionListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.tracking.crash.MpCrashAnalytics;
import com.evtetec.android.core.ui.dialog.AlertDialogs;
import com.evtetec.android.feature.search.data.SearchAttribute;
import com.evtetec.android.feature.search.data.SearchAttributeValue;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.features.searchrefine.SearchRefineSource;

public class AttributeSelectionDialogFragment extends DialogFragment {

    public static final String ATTRIBUTE_SELECTION_DIALOG_TAG = "attribute_selection_fragment";

    /**
     * Keys of the arguments Bundle: newInstance writes them, and onCreateDialog and
     * createDisplayValue read them.
     */
    private static final String ATTRIBUTES = "attributes";
    private static final String ATTRIBUTE_NAME = "attribute_name";
    private static final String CATEGORY = "category";
    private static final String CURRENT_SELECTION = "current_selection";
    private static final String SEARCH_REFINE_SOURCE = "searchRefineSource";
    private static final String HIDE_COUNTS_ALWAYS = "hide_counts_always";

    /**
     * forNormalSearch always passes this value, so dialogs built that way never show counts.
     */
    private static final boolean HIDE_COUNTS = true;


    /**
     * A count is shown only when no value is selected and counts aren't hidden. For example, name
     * Diesel with count 1234 gives Diesel followed by 1234 in parentheses, grouped with that
     * locale's separator. Otherwise only the name is shown.
     */
    private String createDisplayValue(boolean anyValueSelected, SearchAttributeValue value, String attributeId) {
        // Needs arguments set by newInstance.
        final boolean hideCountsAlways = getArguments().getBoolean(HIDE_COUNTS_ALWAYS);

        if (!anyValueSelected && !hideCountsAlways) {
            return String.format(LocaleConstants.INSTANCE.getLOCALE_DUTCH(), "%s (%,d)", value.getName(),
                    value.getCount());
        } else {
            // A null name is reported to crash analytics and then shown as an empty string, so the
            // item array never holds null.
            if(value.getName() == null){
                MpCrashAnalytics.logException(new Exception("Display value for attribute " + attributeId + " seems to be null!"));
            }
            return value.getName() == null ? "" : value.getName();
        }
    }

    public static AttributeSelectionDialogFragment forNormalSearch(String attributeId, int category, ArrayList<String> CURRENT_SELECTION,
                                                                   SearchAttribute attribute, SearchRefineSource searchRefineSource) {
        return newInstance(attributeId, category, CURRENT_SELECTION, attribute, HIDE_COUNTS, searchRefineSource);
    }

    /**
     * Returns true as soon as one value id is in the selection. Selected ids that match none of
     * the values don't count.
     */
    private boolean isAnyValueSelected(List<String> currentSelection, List<SearchAttributeValue> attributeValues) {
        for (SearchAttributeValue value : attributeValues) {
            if (currentSelection.contains(value.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The selection list is stored as a string list, and the attribute and source are stored as
     * Serializable.
     */
    private static AttributeSelectionDialogFragment newInstance(String attributeId, int category, ArrayList<String> CURRENT_SELECTION,
                                                                SearchAttribute attribute, boolean hidecounts, SearchRefineSource searchRefineSource) {
        AttributeSelectionDialogFragment fragment = new AttributeSelectionDialogFragment();

        final Bundle args = new Bundle();
        args.putString(AttributeSelectionDialogFragment.ATTRIBUTE_NAME, attributeId);
        args.putSerializable(AttributeSelectionDialogFragment.ATTRIBUTES, attribute);
        args.putInt(AttributeSelectionDialogFragment.CATEGORY, category);
        args.putStringArrayList(AttributeSelectionDialogFragment.CURRENT_SELECTION, CURRENT_SELECTION);
        args.putBoolean(AttributeSelectionDialogFragment.HIDE_COUNTS_ALWAYS, hidecounts);
        args.putSerializable(SEARCH_REFINE_SOURCE, searchRefineSource);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        final String attributeId = getArguments().getString(AttributeSelectionDialogFragment.ATTRIBUTE_NAME);
        final int category = getArguments().getInt(AttributeSelectionDialogFragment.CATEGORY, -1);
        final SearchRefineSource searchRefineSource= (SearchRefineSource)getArguments().getSerializable(SEARCH_REFINE_SOURCE);
        final SearchAttribute attribute = (SearchAttribute) getArguments().getSerializable(AttributeSelectionDialogFragment.ATTRIBUTES);
        ArrayList<String> CURRENT_SELECTION = new ArrayList<String>();

        // The selection from the arguments is used only on first creation. After a state restore
        // the selection starts empty, so no value is pre-checked and counts may be shown.
        if (savedInstanceState == null && getArguments().getStringArrayList(AttributeSelectionDialogFragment.CURRENT_SELECTION) != null) {
            CURRENT_SELECTION = getArguments().getStringArrayList(AttributeSelectionDialogFragment.CURRENT_SELECTION);
        }
        ArrayList<String> attributeValues = new ArrayList<String>();
        // Indexed like attribute.getValues(), so checkedValues[i] belongs to list item i.
        boolean[] checkedValues = new boolean[attribute.getValues().size()];

        int index = 0;
        // Computed once before the loop, so every label uses the same mode.
        boolean anyValueSelected = isAnyValueSelected(CURRENT_SELECTION, attribute.getValues());

        for (SearchAttributeValue attributeValue : attribute.getValues()) {
            attributeValues.add(createDisplayValue(anyValueSelected, attributeValue, attributeId));
            checkedValues[index] = CURRENT_SELECTION.contains(attributeValue.getId());
            index++;
        }

        final String title = attribute.getId();
        // Same order as the display list, so a list position indexes straight into this array.
        final SearchAttributeValue[] attributeArray = attribute.getValues().toArray(new SearchAttributeValue[attribute.getValues().size()]);

        final AlertDialog.Builder builder = new AlertDialogs.BrandedAlertDialogBuilder(activity);
        builder
                .setTitle(attribute.getName())
                .setCancelable(true)
                .setNegativeButton(ResourceIds.StringIds.back, null)
                .setPositiveButton(ResourceIds.StringIds.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int item) {

                        // The target fragment is tried first, and the activity only when there is
                        // no target.
                        AttributeSelectionListener listener = (AttributeSelectionListener) getTargetFragment();
                        if (listener == null && activity instanceof AttributeSelectionListener) {
                            listener = (AttributeSelectionListener) activity;
                        }

                        if (listener != null && dialogInterface instanceof AlertDialog) {
                            // These positions can include items that were toggled back off with a
                            // false value, so valueAt is checked for each one.
                            final SparseBooleanArray checked = ((AlertDialog) dialogInterface).getListView().getCheckedItemPositions();
                            final ArrayList<SearchAttributeValue> selectedValues = new ArrayList<SearchAttributeValue>();
                            for (int checkedIndex = 0; checkedIndex < checked.size(); checkedIndex++) {
                                if (checked.valueAt(checkedIndex)) {
                                    // The key is the list position. For example, {0:true, 1:true,
                                    // 2:false} over values A, B, C selects A and B, in list order.
                                    selectedValues.add(attributeArray[checked.keyAt(checkedIndex)]);
                                }
                            }
                            // Gets an empty list when nothing is checked.
                            listener.onAttributeValuesSelected(attribute, selectedValues, searchRefineSource);
                        }
                    }
                })
                .setMultiChoiceItems(attributeValues.toArray(new String[attributeValues.size()]), checkedValues, new DialogInterface.OnMultiChoiceClickListener() {
                    // Checked states are read from the list view when OK is pressed, so individual
                    // toggles need no handling.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                        // do nothing
                    }
                });
        return builder.create();
    }
}
