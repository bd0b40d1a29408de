/*
 * Shows a cancelable single-choice list of every CarType's display text, with Back and OK buttons.
 * The initially checked row comes from the CURRENT_SELECTION argument stored by newInstance. On
 * OK, the checked row's position is mapped back to the CarType at that position. That type's most
 * detailed category id then goes to the target fragment, or else to the hosting activity, if that
 * object implements CarTypeSelectionDialogListener.
 */
package nl.brisabex.android.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.ui.dialog.MpAlertDialog;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.cars.CarType;

/**
 * Dialog which is built up from a list of car types provided by {@link CarType}. Upon the user pressing the positive
 * button, listeners will be notified.
 */
public class CarTypeSelectionDialogFragment extends DialogFragment {

    public static final String CAR_TYPE_SELECTION_DIALOG_TAG = "car_type_selection_fragment";
    public static final String CURRENT_SELECTION = "current_selection";

    /**
     * The value is a list position, not a category id; it is kept in the arguments Bundle so it is
     * still there when the fragment is recreated.
     */
    public static CarTypeSelectionDialogFragment newInstance(final int currentSelection) {
        final Bundle args = new Bundle();
        args.putInt(CURRENT_SELECTION, currentSelection);

        return newInstance(args);
    }

    public static CarTypeSelectionDialogFragment newInstance(final Bundle arguments) {
        CarTypeSelectionDialogFragment fragment = new CarTypeSelectionDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        String title = activity.getString(R.string.carTypeHeader);
        final List<String> carTypeList = new ArrayList<String>();
        // Rows follow CarType.values() order, which the OK handler relies on to turn a checked
        // position back into its enum constant.
        for (CarType carCategory : CarType.values()) {
            carTypeList.add(carCategory.getDisplayText(activity));
        }
        final String[] carCategories = carTypeList.toArray(new String[carTypeList.size()]);
        // Defaults to -1 when the argument is absent, which setSingleChoiceItems treats as no row
        // checked.
        final int currentSelection = getArguments().getInt(CURRENT_SELECTION, -1);

        final AlertDialog.Builder builder;
        builder = new MpAlertDialog.Builder(activity);
        builder.setTitle(title == null ? "" : title)
            .setInverseBackgroundForced(true)
            .setCancelable(true)
            .setNegativeButton(R.string.back, null)
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The target fragment takes precedence over the activity; if the chosen object
                    // is not a listener, OK just closes the dialog without notifying anyone.
                    Object notifyitem = getTargetFragment() != null ? getTargetFragment() : activity;
                    if (notifyitem != null && notifyitem instanceof CarTypeSelectionDialogListener &&
                        dialog instanceof AlertDialog) {
                        int listSelectionIndex = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        // nothing is checked when no initial selection was given and the user made none
                        if (listSelectionIndex < 0) {
                            return;
                        }
                        final CarTypeSelectionDialogListener listener = (CarTypeSelectionDialogListener) notifyitem;

                        // Example: checking the third row gives position 2, so CarType.values()[2]
                        // supplies the id.
                        int selectedCategoryId = CarType.values()[listSelectionIndex].getMostDetailedCategoryId();
                        listener.onCarsCategorySelected(selectedCategoryId, false);
                    }
                }
            })
            .setSingleChoiceItems(carCategories, currentSelection, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
