/*
 * Keeps one chosen variant index per experiment enum value and shows one spinner row per
 * experiment. The constructor parses the stored setting, shaped like "exp.variant|exp.variant",
 * into selectedGroups. Each row's spinner writes its position back into that array through the
 * row's tag. getAbTestingValue turns the array back into the same string shape, leaving out index
 * 0.
 */
package nl.brisabex.android.activity.debugpreferences;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.abbatesting.AbTestLabels;

class AbTestsPreferenceAdapter extends RecyclerView.Adapter<AbTestsPreferenceAdapter.AbTestPreferenceViewHolder> {
    /**
     * split takes a regex, so the pipe must be escaped. An unescaped "|" matches the empty string
     * and would split between every character.
     */
    private static final String SPLIT_GROUPS = "\\|";
    /**
     * An unescaped "." matches any character and would leave no usable parts.
     */
    private static final String SPLIT_VARIANT_AND_GROUP = "\\.";
    private static final int NO_POSITION = -1;
    /**
     * Only a group that splits into exactly two parts is used. For example, "a.b.c" gives three
     * parts and is skipped.
     */
    private static final int SUCCESSFUL_SPLIT_LENGTH = 2;

    private final Context context;
    private AbTestLabels.Exp experiments[];
    private int selectedGroups[];

    AbTestsPreferenceAdapter(Context context) {
        this.context = context;
        this.experiments = AbTestLabels.Exp.values();
        // A new int array is all zeros, so every experiment starts at spinner position 0 until a
        // stored value says otherwise.
        this.selectedGroups = new int[experiments.length];
        getSelectedVariantsForActiveGroups();
    }

    private int getExperimentPosition(String experiment) {
        for (int i = 0; i < experiments.length; i++) {
            if (experiments[i].getValue().equals(experiment)) {
                return i;
            }
        }
        return NO_POSITION;
    }

    private void getSelectedVariantsForActiveGroups() {
        String abValues = MpSettings.getAbTestingValue();

        // An empty stored string leaves every selection at 0.
        if (!abValues.isEmpty()) {
            String[] groups = abValues.split(SPLIT_GROUPS);
            for (String group : groups) {
                String[] variantAndGroup = group.split(SPLIT_VARIANT_AND_GROUP);
                // For example, "X.B" splits into ["X", "B"]. X is matched against the experiments'
                // getValue and B against the variant resource array.
                if (variantAndGroup.length == SUCCESSFUL_SPLIT_LENGTH) {
                    final int experimentPosition = getExperimentPosition(variantAndGroup[0]);
                    if (experimentPosition != NO_POSITION) {
                        final int spinnerSelect = getSpinnerPositionForVariant(variantAndGroup[1]);
                        // An unknown experiment or variant is skipped, and that entry keeps its 0.
                        if (spinnerSelect != NO_POSITION) {
                            this.selectedGroups[experimentPosition] = spinnerSelect;
                        }
                    }
                }
            }
        }
    }

    private int getSpinnerPositionForVariant(String variant) {
        // The resource array is read again on every call, once for each parsed group.
        String[] variants = context.getResources().getStringArray(R.array.listExperimentGroups);
        for (int i = 0; i < variants.length; i++) {
            if (variants[i].equals(variant)) {
                return i;
            }
        }
        return NO_POSITION;
    }

    @Override
    public AbTestPreferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AbTestPreferenceViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.ab_tests_preference_row, parent, false));
    }

    @Override
    public void onBindViewHolder(AbTestPreferenceViewHolder holder, int position) {
        holder.name.setText(this.experiments[position].name());
        holder.ticket.setText(this.experiments[position].getValue());
        // The tag records which experiment this spinner edits, because the shared listener reads
        // it from the spinner and holders are reused for other positions.
        holder.spinner.setTag(position);
        // A reused holder's spinner still shows the previous row's choice, so the saved index is
        // restored here.
        holder.spinner.setSelection(selectedGroups[position]);
    }

    @Override
    public int getItemCount() {
        return experiments.length;
    }

    String getAbTestingValue() {
        final StringBuilder stringBuilder = new StringBuilder();
        final String[] variants = context.getResources().getStringArray(R.array.listExperimentGroups);
        for (int i = 0; i < selectedGroups.length; i++) {
            // Position 0 is left out of the output. For example, selectedGroups [0, 2] with
            // experiment values "e1" and "e2" gives "e2." followed by variants[2].
            if (selectedGroups[i] != 0) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("|");
                }

                stringBuilder.append(experiments[i].getValue());
                stringBuilder.append(".");
                stringBuilder.append(variants[selectedGroups[i]]);
            }
        }
        return stringBuilder.toString();
    }

    class AbTestPreferenceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ab_tests_preference_row_name)
        TextView name;

        @BindView(R.id.ab_tests_preference_row_ticket)
        TextView ticket;

        @BindView(R.id.ab_tests_preference_row_spinner)
        Spinner spinner;

        private AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // parent is the spinner itself, and its tag is the adapter position set in
                // onBindViewHolder.
                selectedGroups[((int) parent.getTag())] = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        AbTestPreferenceViewHolder(View itemView) {
            super(itemView);
            // The spinner field is null until bound, so binding must precede setupSpinner.
            ButterKnife.bind(this, itemView);
            setupSpinner(itemView.getContext());
        }

        private void setupSpinner(Context context){
            ArrayAdapter<CharSequence> adapterSpinner = ArrayAdapter.createFromResource(context,
                    R.array.listExperimentGroups, android.R.layout.simple_spinner_item);
            adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner.setAdapter(adapterSpinner);
            spinner.setOnItemSelectedListener(spinnerListener);
        }
    }
}
