package nl.brisabex.android.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import nl.brisabex.android.fragment.MpFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.event.app.CategorySelectedEvent;

public class CategorySelectionDialogFragment extends DialogFragment {

    /**
     * Renders one row per category. The row at selectedPosition gets the touch-feedback color, and
     * the check mark view is always hidden. The selection root's row shows selectionRootTitle when
     * that title is non-empty.
     */
    static class CategoryItemAdapter extends ArrayAdapter<MpCategory> {

        private LayoutInflater inflater;
        private int selectedPosition;
        private final int selectionRoot;
        private final String selectionRootTitle;

        public CategoryItemAdapter(Context context, MpCategory[] categories, int selectedPosition, int selectionRoot, String selectionRootTitle) {
            super(context, 0, categories);
            this.selectionRoot= selectionRoot;
            this.selectionRootTitle = selectionRootTitle;
            inflater = LayoutInflater.from(context);
            this.selectedPosition = selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so both branches below set the background. That resets a
            // highlighted row when it is reused for another position.
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.checked_list_dialog_item, parent, false);
            }
            TextView text = convertView.findViewById(R.id.listItemText);
            View checked = convertView.findViewById(R.id.listItemChecked);

            MpCategory category = getItem(position);
            if (category.categoryId == selectionRoot && !TextUtils.isEmpty(selectionRootTitle)) {
                text.setText(selectionRootTitle);
            } else {
                text.setText(category.name);
            }

            checked.setVisibility(View.GONE);
            if (position == selectedPosition) {
                convertView.setBackgroundResource(R.color.touchFeedback);
            } else {
                convertView.setBackgroundResource(R.drawable.transparent_with_feedback);
            }

            return convertView;
        }
    }

    /** The tag which identifies this fragment. */
    public static final String CATEGORY_SELECTION_DIALOG_TAG = "category_selection_fragment";
    /** The id of the category for whose subCategories the user can choose between. Defaults to the root category. */
    public static final String SELECTION_ROOT = "selection_root";
    /** Optional parameter. Its the id of the previously selected category. If no category was previously selected,
     * no parameter needs to be passed */
    public static final String CURRENT_SELECTION_ID = "current_selection_id";
    /** The string resource id of the dialog title, or -1 for no title. */
    public static final String TITLE = "title";

    /** To indicate that no current selection is present */
    private static final int NO_CURRENT_SELECTION = -1;
    /** We use -1 to indicate the we do not need to show the root item */
    private static final int NO_SHOW_ROOT_NEEDED = -1;
    /** If the user does not need to pass the title, we use -1 to indicate this. */
    private static final int NO_TITLE = -1;

    private static final String ROOT_ELEMENT_TITLE = "rootElementTitle";
    private static final String FROM_SEARCH_CHIPS = "fromSearchChips";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // newInstance always writes every key, so the getInt defaults below do not apply to
        // dialogs opened through showFor or showWithMessage.
        int title = getArguments().getInt(TITLE);
        int selectionRoot = getArguments().getInt(SELECTION_ROOT, MpApplication.getRootCategory().categoryId);
        int currentSelectionId = getArguments().getInt(CURRENT_SELECTION_ID, NO_CURRENT_SELECTION);
        int resourceIdRootElementTitle = getArguments().getInt(ROOT_ELEMENT_TITLE, NO_SHOW_ROOT_NEEDED);
        // setup the category selection fields
        String rootElementTitle = null;
        ArrayList<MpCategory> categoryDisplayList = new ArrayList<>();
        MpCategory rootCategory = MpApplication.categoryCache.getCachedCategory(selectionRoot);
        List<MpCategory> allCategories = rootCategory.getSubCategories();
        int index = 0;
        // A positive resource id adds the selection root itself as the first row and shifts every
        // subcategory down by one. index starts at 1 to match, e.g. the second listed subcategory
        // is then at position 2.
        if (resourceIdRootElementTitle > 0) {
            categoryDisplayList.add(rootCategory);
            rootElementTitle = getResources().getString(resourceIdRootElementTitle);
            index = 1;
        }
        // Stays -1 when no current selection was given or it was filtered out, so no row is
        // highlighted.
        int selectedPosition = NO_CURRENT_SELECTION;
        // add the categories which are allowed to place ads on to the display list
        for (MpCategory category : allCategories) {
            if (!category.placeAdAllowed) {
                continue;
            }
            final int categoryId = category.categoryId;
            categoryDisplayList.add(category);
            if (categoryId == currentSelectionId) {
                selectedPosition = index;
            }
            index++;
        }

        final AlertDialog.Builder builder;
        builder = new MpAlertDialog.Builder(getActivity());
        builder.setTitle(title == NO_TITLE ? "" : getResources().getString(title))
            .setInverseBackgroundForced(true)
            .setSingleChoiceItems(new CategoryItemAdapter(getActivity(), categoryDisplayList.toArray(new MpCategory[categoryDisplayList.size()]), selectedPosition, selectionRoot, rootElementTitle), selectedPosition, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int index) {
                    // A tap posts the chosen category on EventBus and closes the dialog.
                    // Cancelling posts nothing.
                    if (index < categoryDisplayList.size()) {
                        MpCategory category = categoryDisplayList.get(index);
                        EventBus.getDefault().post(new CategorySelectedEvent(category, false).setIsComingFromFilterChips(getArguments().getBoolean(FROM_SEARCH_CHIPS)));
                    }
                    dialogInterface.dismiss();
                }
            });

        final AlertDialog dialog = builder.create();
        return dialog;
    }

    /**
     * Shows the {@link CategorySelectionDialogFragment}, attaching it to the given fragment.
     * @param selectionRoot -           the id of the category for whose subCategories the user can choose between
     * @param currentSelection -        the id of the previously selected category
     * @param titleResourceId
     * @param rootElementTitle
     * @param fragmentManager
     * @param targetFragment -          the fragment which made the call.
     * @param fromSearchChips
     */
    public static void showFor(int selectionRoot, int currentSelection,
                               int titleResourceId, int rootElementTitle,
                               final FragmentManager fragmentManager,
                               final MpFragment targetFragment,
                               boolean fromSearchChips) {
        DialogFragment dialog = newInstance(titleResourceId, selectionRoot, currentSelection, rootElementTitle, fromSearchChips);
        dialog.setCancelable(true);
        // Request code 0. This class never calls back the target fragment, so results travel only
        // through EventBus.
        dialog.setTargetFragment(targetFragment, 0);
        dialog.show(fragmentManager, CATEGORY_SELECTION_DIALOG_TAG);
    }

    /**
     * Opens without a root row, with fromSearchChips set to false and without a target fragment.
     */
    public static void showWithMessage(int titleResourceId, int selectionRoot, int currentSelectionId, @NonNull FragmentActivity activity) {
        DialogFragment fragment = newInstance(titleResourceId, selectionRoot, currentSelectionId, NO_SHOW_ROOT_NEEDED, false);
        fragment.setCancelable(true);
        fragment.show(activity.getSupportFragmentManager(), CATEGORY_SELECTION_DIALOG_TAG);
    }

    private static CategorySelectionDialogFragment newInstance(final int title, final int selectionRoot, final int currentSelection,
                                                               int rootElementTitle, boolean fromSearchChips) {
        final Bundle args = new Bundle();
        args.putInt(TITLE, title);
        args.putInt(SELECTION_ROOT, selectionRoot);
        args.putInt(CURRENT_SELECTION_ID, currentSelection);
        args.putInt(ROOT_ELEMENT_TITLE, rootElementTitle);
        args.putBoolean(FROM_SEARCH_CHIPS, fromSearchChips);

        return newInstance(args);
    }

    private static CategorySelectionDialogFragment newInstance(final Bundle arguments) {
        CategorySelectionDialogFragment fragment = new CategorySelectionDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
