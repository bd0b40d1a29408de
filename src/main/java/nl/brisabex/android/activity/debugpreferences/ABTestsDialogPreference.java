/*
 * Shows a debug dialog that lists A/B experiments in a RecyclerView and saves the chosen variants
 * when the dialog is confirmed. onBindDialogView binds the list view and builds a fresh adapter,
 * which loads the stored selections. onDialogClosed then reads the adapter's encoded string, so it
 * depends on the dialog view having been bound first.
 */
package nl.brisabex.android.activity.debugpreferences;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpSettings;

public class ABTestsDialogPreference extends DialogPreference {
    @BindView(R.id.ab_tests_dialog_preference_recyclerview)
    RecyclerView recyclerView;

    private AbTestsPreferenceAdapter adapter;

    public ABTestsDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.ab_tests_dialog_preference);
    }

    private void addAbTestsToRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager((getContext())));
        // A new adapter is made on each opening, so it reloads the stored value and drops any
        // spinner changes from a cancelled earlier opening.
        adapter = new AbTestsPreferenceAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        // recyclerView stays null until this binding runs, so it must come before
        // addAbTestsToRecyclerView.
        ButterKnife.bind(this, view);
        addAbTestsToRecyclerView();
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // A negative close or cancel stores nothing.
        if (positiveResult) {
            MpSettings.storeAbTestingValue(adapter.getAbTestingValue());
        }
    }
}
