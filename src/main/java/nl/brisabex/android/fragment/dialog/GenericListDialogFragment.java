/*
 * Shows a titled list of strings and reports the index the user taps to an ItemClickListener. The
 * listener is stored in the fragment arguments as a Serializable and is read back in
 * onCreateDialog together with the items and the title. A tap dismisses the dialog before calling
 * the listener with the position.
 */
package nl.brisabex.android.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.ui.dialog.MpAlertDialog;

import java.io.Serializable;

public class GenericListDialogFragment extends DialogFragment {

    private static final String ITEM_CLICK_LISTENER = "itemClickListener";
    public static final String DIALOG_TITLE = "title";
    public static final String ITEM_LIST = "itemList";
    private static final String DIALOG_TAG = "GenericListDialog";

    /**
     * Set in onCreateDialog from the arguments and read when an item is clicked.
     */
    private ItemClickListener callback;

    public static void showWithList(final String[] itemList, String title, FragmentActivity activity,
                                    ItemClickListener itemClickListener) {
        DialogFragment dialog = GenericListDialogFragment.newInstance(itemList, title, itemClickListener);
        dialog.setCancelable(true);
        dialog.show(activity.getSupportFragmentManager(), DIALOG_TAG);
    }

    /**
     * Extends Serializable so instances can be stored in the argument Bundle with putSerializable.
     */
    public interface ItemClickListener extends Serializable {
        void onItemClicked(final int position);
    }

    /**
     * Items, title and listener all travel in the arguments, so onCreateDialog rebuilds the same
     * list when the fragment is recreated.
     */
    public static GenericListDialogFragment newInstance(final String[] optionArray, final String title, final ItemClickListener itemClickListener) {
        GenericListDialogFragment fragment = new GenericListDialogFragment();
        Bundle args = new Bundle();
        args.putStringArray(ITEM_LIST, optionArray);
        args.putString(DIALOG_TITLE, title);
        args.putSerializable(ITEM_CLICK_LISTENER, itemClickListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new MpAlertDialog.Builder(getActivity());
        setTitle(builder);
        setItems(builder, getArguments().getStringArray(ITEM_LIST));
        // Assigned after setItems but before any click can happen, since the click listener reads
        // the field only when an item is tapped.
        callback = (ItemClickListener) getArguments().getSerializable(ITEM_CLICK_LISTENER);
        return builder.create();
    }

    protected void setItems(final AlertDialog.Builder builder, String[] items) {
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // The 'which' argument contains the index position of the selected item
                dialog.dismiss();
                callback.onItemClicked(which);
            }
        });
    }

    protected void setTitle(AlertDialog.Builder builder) {
        // A null or empty title leaves the dialog without a title.
        String title = getArguments().getString(DIALOG_TITLE);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
    }

}
