/*
 * Shows a multi-choice dialog of the values of one search attribute and reports the checked values
 * back. forNormalSearch goes through newInstance, which puts the title, attribute, category,
 * current selection, count-hiding flag and source into the arguments. onCreateDialog builds one
 * label and one checked flag per value, in the attribute's value order. On OK the checked list
 * positions are mapped back to values through the same order and passed to an
 * AttributeSelectionDialogListener: the target fragment, or else the activity.
 */
package nl.brisabex.android.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.appresources.R;
import com.evtetec.android.core.base.BaseConstants;
import nl.brisabex.android.utils.MpCrashAnalytics;
import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttribute;
import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttributeValue;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.features.searchrefine.SearchRefineSource;

/**
 * Class representing the AttributeSelectionDialog fragment.
 */
public class AttributeSelectionDialogFragment extends DialogFragment {
    public static final String ATTRIBUTE_SELECTION_DIALOG_TAG = "attribute_selection_fragment";

    private static final String ATTRIBUTE_NAME = "attribute_name";
    private static final String ATTRIBUTES = "attributes";
    private static final String CURRENT_SELECTION = "current_selection";
    private static final String HIDE_COUNTS_ALWAYS = "hide_counts_always";
    private static final String CATEGORY = "category";
    /**
     * forNormalSearch always passes this value, so dialogs it creates never show counts.
     */
    private static final boolean HIDE_COUNTS = true;
    private static final String SEARCH_REFINE_SOURCE = "searchRefineSource";

    private String createDisplayValue(boolean isAnyValueSelected, SearchAttributeValue value, final String attributeName) {
        boolean isHiddenCounts = getArguments().getBoolean(HIDE_COUNTS_ALWAYS);
        // Counts appear only when nothing is selected and the hide flag is false. For example,
        // name "Red" with count 1234 becomes "Red (1.234)", because the Dutch locale groups digits
        // with a period.
        if (isAnyValueSelected || isHiddenCounts) { // If one or more values are selected, don't display the counts numbers
            if (value.getName() == null) {
                MpCrashAnalytics.logException(new Exception("Display value for attribute " + attributeName + " seems to be null!"));
            }

            // A null name is logged above and shown as an empty label.
            return value.getName() == null ? "" : value.getName();
        } else {
            return String.format(BaseConstants.INSTANCE.getLOCALE_DUTCH(), "%s (%,d)", value.getName(), value.getCount());
        }
    }

    /**
     * Creates a new instance of the AttributeSelectionDialogFragment for a normal search session.
     *
     * @param title              Title of the dialog.
     * @param categoryId         CategoryId where the search takes place.
     * @param currentSelection   List of selected values.
     * @param attrs              List with all the allowed values for this attribute.
     * @param searchRefineSource source of refine
     * @return New AttributeSelectionDialogFragment
     */
    public static AttributeSelectionDialogFragment forNormalSearch(String title, int categoryId, ArrayList<String> currentSelection, SearchAttribute attrs, SearchRefineSource searchRefineSource) {
        return newInstance(title, categoryId, currentSelection, attrs, HIDE_COUNTS, searchRefineSource);
    }

    private boolean isAnyValueSelected(List<String> currentSelection, List<SearchAttributeValue> values) {
        for (SearchAttributeValue value : values) {
            // Values match the selection by id, not by display name.
            if (currentSelection.contains(value.getId())) {
                return true;
            }
        }
        return false;
    }

    private static AttributeSelectionDialogFragment newInstance(String title, int categoryId, ArrayList<String> currentSelection, SearchAttribute attrs, boolean hideCounts, SearchRefineSource searchRefineSource) {
        AttributeSelectionDialogFragment attributeSelectionDialogFragment = new AttributeSelectionDialogFragment();
        Bundle args = new Bundle();
        args.putString(ATTRIBUTE_NAME, title);
        args.putSerializable(ATTRIBUTES, attrs);
        args.putInt(CATEGORY, categoryId);
        args.putStringArrayList(CURRENT_SELECTION, currentSelection);
        args.putBoolean(HIDE_COUNTS_ALWAYS, hideCounts);
        args.putSerializable(SEARCH_REFINE_SOURCE, searchRefineSource);
        attributeSelectionDialogFragment.setArguments(args);
        return attributeSelectionDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity fragmentActivity = getActivity();
        Bundle bundle = getArguments();
        final String title = bundle.getString(ATTRIBUTE_NAME);
        bundle.getInt(CATEGORY, -1);
        final SearchRefineSource source = (SearchRefineSource) bundle.getSerializable(SEARCH_REFINE_SOURCE);
        final SearchAttribute attribute = (SearchAttribute) bundle.getSerializable(ATTRIBUTES);
        // if there is no savedInstance the selectedIds need to be set
        ArrayList<String> selectedIds = new ArrayList<>();
        // When the dialog is restored from saved state, the selection from the arguments is not
        // read, so selectedIds stays empty.
        if (savedInstanceState == null && getArguments().getStringArrayList(CURRENT_SELECTION) != null) {
            selectedIds = getArguments().getStringArrayList(CURRENT_SELECTION);
        }

        ArrayList<String> displayValues = new ArrayList<>();
        // The index i keeps checkedItems, displayValues and the values array aligned, so position
        // n in the list is value n of the attribute.
        final boolean checkedItems[] = new boolean[attribute.getValues().size()];
        boolean isAnyValueSelected = isAnyValueSelected(selectedIds, attribute.getValues());
        int i = 0;
        for (SearchAttributeValue value : attribute.getValues()) {
            displayValues.add(createDisplayValue(isAnyValueSelected, value, title));
            checkedItems[i] = selectedIds.contains(value.getId());
            i++;
        }
        attribute.getId();
        // Built in the same order as the labels so that a checked list position indexes the
        // matching value directly.
        final SearchAttributeValue[] values = attribute.getValues().toArray(new SearchAttributeValue[attribute.getValues().size()]);

        final AlertDialog.Builder builder = new MpAlertDialog.Builder(fragmentActivity);
        builder.setTitle(attribute.getName())
                .setCancelable(true)
                .setNegativeButton(R.string.back, null)
                .setPositiveButton(R.string.ok, (dialogInterface, which) -> {
                    // The target fragment takes priority; the activity is used only when no target
                    // is set. A target that does not implement the interface makes this cast
                    // throw.
                    AttributeSelectionDialogListener attributeSelectionDialogListener = (AttributeSelectionDialogListener) getTargetFragment();
                    if (attributeSelectionDialogListener == null && fragmentActivity instanceof AttributeSelectionDialogListener) {
                        attributeSelectionDialogListener = (AttributeSelectionDialogListener) fragmentActivity;
                    }
                    if ((attributeSelectionDialogListener != null) && dialogInterface instanceof AlertDialog) {
                        AlertDialog alertDialog = (AlertDialog) dialogInterface;
                        // The list view records the checked state itself; the multi-choice
                        // callback below does nothing, and this is where the selection is read.
                        SparseBooleanArray checkedItemPositions = alertDialog.getListView().getCheckedItemPositions();

                        // Create list of selected values to pass back to the listener.
                        ArrayList<SearchAttributeValue> selectedValues = new ArrayList<>();

                        for (int x = 0; x < checkedItemPositions.size(); x++) {
                            // The sparse array can hold entries with a false value for positions
                            // that were checked and then unchecked, so the value is tested and not
                            // just the key.
                            if (checkedItemPositions.valueAt(x)) {
                                // Add selected values;
                                int key = checkedItemPositions.keyAt(x);
                                selectedValues.add(values[key]);
                            }
                        }
                        attributeSelectionDialogListener.onAttributeValuesSelected(attribute, selectedValues, source);
                    }
                })
                .setMultiChoiceItems(displayValues.toArray(new String[displayValues.size()]), checkedItems, (dialogInterface, c, selected) -> {
                    //empty on purpose;
                });
        return builder.create();
    }
}
