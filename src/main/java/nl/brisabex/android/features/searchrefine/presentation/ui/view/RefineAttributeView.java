/*
 * Base for refine rows. Subclasses supply a title, a value and a click listener, and getView
 * inflates the shared row layout, fills both texts and attaches the listener. It also offers a
 * static dialog with a from field and a to field, which subclasses use to let the user enter a
 * numeric range. When OK is pressed, the dialog parses both fields, puts them in order and passes
 * them to an IntegerRangeSelectedListener.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.ui.dialog.MpAlertDialog;

import nl.brisabex.android.features.searchrefine.SearchRefineSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.brisabex.android.R;

public abstract class RefineAttributeView
{
    public abstract View.OnClickListener
    getClickListener(
        FragmentActivity activity,
        Fragment fragment,
        @NonNull SearchRefineSource searchRefineSource,
        @Nullable RefineAttributeClickListener listener );

    protected abstract String getDisplayTitle();

    protected abstract String getDisplayValue();

    /**
     * Returns null when the title is empty, in which case no listener is attached; callers have to
     * handle that null.
     */
    public View getView(
        FragmentActivity activity,
        Fragment fragment,
        @NonNull SearchRefineSource searchRefineSource,
        @Nullable RefineAttributeClickListener listener )
    {
        View view = inflateView( activity );

        if( view != null ) {
            view.setOnClickListener(
                getClickListener( activity, fragment, searchRefineSource, listener ) );
        }

        return view;
    }

    private View inflateView( Context context )
    {

        // The title decides whether a row exists at all. An empty or null title yields no view,
        // and getDisplayValue is then never called.
        String title = getDisplayTitle();

        if( TextUtils.isEmpty( title ) ) {
            return null;
        }

        // Inflated with no parent; the caller attaches the returned view to its own layout.
        View view = LayoutInflater.from( context ).inflate(
            R.layout.refine_search_attribute_item, null );

        TextView titleTextView = view.findViewById( R.id.itemName );
        titleTextView.setText( title );

        String value = getDisplayValue();
        TextView refinedValueTextView = view.findViewById( R.id.itemValue );
        refinedValueTextView.setText( value );

        return view;
    }

    /**
     * A label shows only for a positive resource id. For 0 or -1 it is hidden and given a
     * placeholder hint, so the price dialog, which passes -1 as postfix, shows only its prefix.
     */
    private static void displayValueLabel( TextView textLabel, int prefixPostfixValue )
    {
        boolean isVisible = prefixPostfixValue > 0;
        textLabel.setHint( isVisible ?
            prefixPostfixValue : R.string.dummyString );
        textLabel.setVisibility( isVisible ? View.VISIBLE : View.GONE );
    }

    private static void
    initLayout(
        View view,
        int hint,
        int prefixLabel,
        int postfixLabel,
        int value )
    {
        final TextView prefixTextLabel = view.findViewById( R.id.prefixLabel );
        displayValueLabel( prefixTextLabel, prefixLabel );
        final TextView postfixTextLabel = view.findViewById( R.id.postfixLabel );
        displayValueLabel( postfixTextLabel, postfixLabel );
        TextView textlabel = view.findViewById( R.id.label );
        final EditText textValue = view.findViewById( R.id.value );
        textlabel.setText( hint );

        // A value of -1 means no value and leaves the field empty so only its hint shows. Any
        // other int, including 0, is written out as text.
        if( value != -1 ) {
            textValue.setText( value + "" );
        }

        // On focus the cursor moves to the end of the text so that typing appends. Any exception
        // from setSelection is swallowed.
        textValue.setOnFocusChangeListener( ( view1, hasFocus ) -> {
            if( hasFocus ) {
                try {
                    textValue.setSelection( textValue.getText().length() );
                }
                catch( Exception ignore ) {

                }
            }
        });
    }

    /**
     * Returns null for empty or non-numeric input, since Integer.parseInt throws on both. For
     * example, "12a" and "" give null, while "-5" gives -5.
     */
    private static Integer parseInputValue( View layout )
    {
        final String text = ((EditText)(layout.findViewById(
            R.id.value ))).getText().toString();

        try {
            return Integer.parseInt( text );
        }
        catch( NumberFormatException ignore ) {
            return null;
        }
    }

    /**
     * Shows a dialog which allows the user to choose a from and/or a to integer value.
     *
     * @param activity         The activity
     * @param title            The title that should be displayed
     * @param fromValue        The from value, -1 if not set
     * @param toValue          The to value, -1 if not set
     * @param prefixValueId    resource id for the prefix of the value
     * @param postfixValueId   resource id for the postfix of the value
     */
    static void
    showIntegerRangeSelectionDialog(
        FragmentActivity activity,
        String title,
        int fromValue,
        int toValue,
        int prefixValueId,
        int postfixValueId,
        IntegerRangeSelectedListener rangeSelectionListener )
    {
        final LayoutInflater inflater = LayoutInflater.from( activity );
        final View fromToLayout = inflater
            .inflate( R.layout.integer_from_to_dialog, null );
        final View fromValueLayout = fromToLayout.findViewById(
            R.id.fromValueLayout );
        initLayout(
            fromValueLayout, R.string.valueFromHint,
            prefixValueId,
            postfixValueId,
            fromValue );
        final View toValueLayout = fromToLayout.findViewById( R.id.toValueLayout );
        initLayout(
            toValueLayout,
            R.string.valueToHint,
            prefixValueId,
            postfixValueId,
            toValue );

        final Dialog numberInputDialog =

            new MpAlertDialog.Builder( activity )

                .setTitle( title )

                .setView( fromToLayout )

                .setNegativeButton(
                    R.string.back,

                (dialog, which) -> {
                    // Nothing happens
                } )

                .setPositiveButton( R.string.ok, ( (dialog, which) -> {

                    Integer fromIntValue = parseInputValue( fromValueLayout );
                    Integer toIntValue = parseInputValue( toValueLayout );

                    // Bounds entered in reverse are swapped, so from 500 and to 100 reach the
                    // listener as 100 and 500. No swap happens when either field is empty.
                    if( fromIntValue != null && toIntValue != null && toIntValue < fromIntValue ) {
                        final Integer temp = fromIntValue;
                        fromIntValue = toIntValue;
                        toIntValue = temp;
                    }

                    // With a null listener, OK only closes the dialog.
                    if( rangeSelectionListener != null ) {
                        rangeSelectionListener.rangeSelected( fromIntValue, toIntValue );
                    }
                } ))

                .create();

        // Make sure the keyboard is not behind the dialog
        numberInputDialog
            .getWindow()
            .setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE );

        numberInputDialog.show();
    }

    /**
     * Receives the parsed bounds. Either may be null when its field was empty or not a number.
     */
    interface IntegerRangeSelectedListener
    {
        public void rangeSelected( Integer from, Integer to );
    }
}
