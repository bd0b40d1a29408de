/*
 * Shows one spinner per attribute of the ad's category. On OK it posts the chosen values to the
 * default EventBus as a list of SyiSelectedAttribute. The attributes come from the category data
 * of the hosting MpNewSyiBaseActivity. Spinners are built in the same order, so index i of the
 * spinner list belongs to index i of the attribute list, a pairing that chosen relies on. An
 * optional legal text passed at show time is set in the legal line.
 */
package nl.brisabex.android.fragment.syi.newsyi;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.DisplayAttribute;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.SyiCategoryData;
import nl.brisabex.android.datamodel.SyiSelectedAttribute;
import nl.brisabex.android.features.placing.newsyi.MpNewSyiBaseActivity;
import nl.brisabex.android.features.placing.newsyi.bundles.LegalText;

/**
 * Lets the seller choose the attribute values of the ad's category, one choice per attribute; the
 * chosen values are posted as the ad's attributes when the dialog is confirmed.
 */
public class NewSyiAttributesDialogFragment extends MpNewSyiDialogFragment {

    /**
     * The full class name serves as the fragment tag.
     */
    public static final String TAG = NewSyiAttributesDialogFragment.class.getName();
    private static final String LEGAL_TEXT = "legalText";

    public static void showAttributesDialogFragment(FragmentActivity activity) {
        showAttributesDialogFragment(activity, null);
    }

    public static void showAttributesDialogFragment(FragmentActivity activity, @Nullable LegalText legalText) {
        NewSyiAttributesDialogFragment fragment = new NewSyiAttributesDialogFragment();
        Bundle args = new Bundle();
        // A null legal text is stored too and later leaves the legal line empty.
        args.putSerializable(LEGAL_TEXT, legalText);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated without a parent, since the dialog holds the view.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.new_syi_attributes, null);
        LinearLayout list = view.findViewById(R.id.syiAttributeList);
        LegalText legalText = (LegalText) requireArguments().getSerializable(LEGAL_TEXT);
        TextView legal = view.findViewById(R.id.legalDescription);
        legal.setText(legalText == null ? null : legalText.getContent());

        List<DisplayAttribute> attributes = formAttributes();
        List<Spinner> choices = new ArrayList<>();
        for (DisplayAttribute attribute : attributes) {
            List<String> labels = new ArrayList<>();
            // The first entry is the attribute's name, or its key when it has no label, and stands
            // for no choice. Values follow from position 1. For example, values A and B give the
            // entries name, A, B.
            labels.add(attribute.label == null ? attribute.key : attribute.label);
            // An attribute without values gets only its name entry, so it can never yield a
            // choice.
            if (attribute.supportedValues != null) {
                for (DisplayAttribute.Value value : attribute.supportedValues) {
                    labels.add(value.label);
                }
            }
            Spinner spinner = new Spinner(requireContext());
            spinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, labels));
            list.addView(spinner);
            choices.add(spinner);
        }
        return new AlertDialog.Builder(requireContext())
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> EventBus.getDefault().post(chosen(attributes, choices)))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private List<DisplayAttribute> formAttributes() {
        // A host that is not MpNewSyiBaseActivity, or data without attributes, gives an empty list
        // and so a dialog with no spinners.
        SyiCategoryData data = getActivity() instanceof MpNewSyiBaseActivity ? ((MpNewSyiBaseActivity) getActivity()).getSyiCategoryData() : null;
        List<DisplayAttribute> attributes = new ArrayList<>();
        if (data != null && data.getSyiAttributes() != null) {
            attributes.addAll(data.getSyiAttributes());
        }
        return attributes;
    }

    /**
     * The ad's attributes: those chosen here (the first entry of each list is "none chosen").
     */
    private ArrayList<SyiSelectedAttribute> chosen(List<DisplayAttribute> attributes, List<Spinner> choices) {
        PartialSyiAd ad = MpDataModel.getInstance().getSyiAdInProgress();
        ArrayList<SyiSelectedAttribute> selected = new ArrayList<>();
        for (int i = 0; i < attributes.size(); i++) {
            // Spinners and attributes are matched by index.
            int position = choices.get(i).getSelectedItemPosition();
            DisplayAttribute attribute = attributes.get(i);
            if (position > 0) {
                // Subtracting one undoes the leading name entry. For example, position 2 picks the
                // second value.
                DisplayAttribute.Value value = attribute.supportedValues.get(position - 1);
                // The value's id is used when present, otherwise its key, and the ad's id ties
                // each entry to the ad in progress.
                selected.add(new SyiSelectedAttribute(ad.id, attribute.key, value.id != null ? value.id : value.key, attribute.attributeType));
            }
        }
        return selected;
    }
}
