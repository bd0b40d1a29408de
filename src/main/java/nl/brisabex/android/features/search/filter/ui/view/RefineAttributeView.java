/*
 * Base for the rows of the refine search screen and home of a shared from/to integer dialog.
 * getView inflates a row from the subclass's title and value and attaches the subclass's click
 * listener; showIntegerRangeSelectionDialog builds two identical input fields, parses them on OK,
 * orders them and reports the pair to an IntegerRangeSelectedListener. The value -1, named
 * NO_VALUE_SPECIFIED, stands for both an empty initial field and an absent label.
 */
package nl.brisabex.android.features.search.filter.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.ui.dialog.MpAlertDialog;

import nl.brisabex.android.R;

abstract class RefineAttributeView {


    static final int NO_VALUE_SPECIFIED = -1;

    /**
     * A positive resource id shows the label with that id as its hint; zero or NO_VALUE_SPECIFIED
     * sets a placeholder hint and hides the label with GONE so it takes no space.
     */
    private static void displayValueLabel(TextView labelTxt, int resId) {
        boolean visible = resId > 0;
        labelTxt.setHint(visible ? resId : R.string.dummyString);
        labelTxt.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Inflates the attribute row and fills in its title and value; returns null when there is no title. */
    private View inflateView(Context context) {
        String title = getDisplayTitle();
        if (TextUtils.isEmpty(title)) {
            return null;
        }

        View inflate = LayoutInflater.from(context).inflate(R.layout.refine_search_attribute_item, null);

        TextView itemName = (TextView) inflate.findViewById(R.id.itemName);
        itemName.setText(title);

        String value = getDisplayValue();
        TextView itemValue = (TextView) inflate.findViewById(R.id.itemValue);
        itemValue.setText(value);

        return inflate;
    }

    /**
     * prefixValue and postfixValue are label resource ids, not numbers; an initialValue of -1
     * leaves the field empty, so a real value of -1 cannot be prefilled.
     */
    private static void initLayout(View valueView, int labelResId, int prefixValue, int postfixValue, int initialValue) {
        displayValueLabel((TextView) valueView.findViewById(R.id.prefixLabel), prefixValue);
        displayValueLabel((TextView) valueView.findViewById(R.id.postfixLabel), postfixValue);

        ((TextView) valueView.findViewById(R.id.label)).setText(labelResId);

        final EditText editTxt = ((EditText) valueView.findViewById(R.id.value));
        if (initialValue != NO_VALUE_SPECIFIED) {
            editTxt.setText("" + initialValue);
        }

        // On focus the cursor moves to the end of any prefilled text; exceptions from setSelection
        // are swallowed.
        editTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        editTxt.setSelection(editTxt.getText().length());
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Returns null for empty or non-numeric text and for numbers outside the int range: "250"
     * gives 250, while "" and "abc" give null.
     */
    private static Integer parseInputValue(View view) {
        String minStr = ((EditText) view.findViewById(R.id.value)).getText().toString();
        try {
            int minAmount = Integer.parseInt(minStr);
            return minAmount;
        } catch (NumberFormatException e) {

        }
        return null;
    }

    /**
     * Both fields share the same prefix and postfix labels; only the field label and initial value
     * differ.
     */
    static void showIntegerRangeSelectionDialog(FragmentActivity fragmentActivity, String title, int fromInitialValue, int toInitialValue, final int prefixText, final int postFixText, final IntegerRangeSelectedListener listener) {
        LayoutInflater factory = LayoutInflater.from(fragmentActivity);
        final View view = factory.inflate(R.layout.integer_from_to_dialog, null);

        final View fromView = view.findViewById(R.id.fromValueLayout);
        initLayout(fromView, R.string.valueFromHint, prefixText, postFixText, fromInitialValue);

        final View toView = view.findViewById(R.id.toValueLayout);
        initLayout(toView, R.string.valueToHint, prefixText, postFixText, toInitialValue);

        Dialog dialog = new MpAlertDialog.Builder(fragmentActivity)
                .setTitle(title)
                .setView(view)
                .setNegativeButton(R.string.back, new DialogInterface.OnClickListener() {
                    // The back button's handler is empty, so no range is reported.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Integer fromValue = parseInputValue(fromView);
                        Integer toValue = parseInputValue(toView);
                        // Bounds entered in reverse are swapped: from 500 and to 100 reach the
                        // listener as 100 and 500. When either is null, no swap happens and the
                        // null is passed through.
                        if (fromValue != null && toValue != null && toValue < fromValue) {
                            Integer tmp = toValue;
                            toValue = fromValue;
                            fromValue = tmp;
                        }
                        if (listener != null) {
                            listener.rangeSelected(fromValue, toValue);
                        }
                    }
                })
                .create();

        // Asks for the soft keyboard to be visible when the dialog opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        dialog.show();
    }

    /**
     * Receives the ordered bounds; either may be null for an empty or unparseable field.
     */
    interface IntegerRangeSelectedListener {
        void rangeSelected(Integer fromValue, Integer toValue);
    }
    /** Returns the inflated row with its click listener set, or null when there is no title. */
    public View getView(FragmentActivity fragmentActivity, Fragment target) {
        View inflatedView = inflateView(fragmentActivity);
        if (inflatedView != null) {
            inflatedView.setOnClickListener(getClickListener(fragmentActivity, target));
        }
        return inflatedView;
    }

    /**
     * An empty or null title makes getView return null, so callers must handle a missing row.
     */
    protected abstract String getDisplayTitle();


    protected abstract String getDisplayValue();


    public abstract View.OnClickListener getClickListener(final FragmentActivity fragmentActivity, final Fragment target);
}
