/*
 * Keeps the attributes section of the sell-your-item form in step with the chosen category and the
 * attributes picked for the ad in progress. Category form data arrives through
 * handleAttributesReceived, a license plate event or saved state, and is held in categoryData,
 * which every view and validation step reads. Attribute choices land in dataModel's ad in
 * progress, either merged in by addAttributesToSyiInProgress or replaced wholesale by the list
 * event. Each change ends in updateView, which redraws the summary text and shows the section only
 * when the category has attributes other than shipping. The list event also runs validation and
 * shows or clears the error.
 */
package nl.brisabex.android.activity.newsyi;

import nl.brisabex.android.features.placing.newsyi.MpNewSyiBaseActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.ebay.ecg.mobile.common.android.util.Function;
import com.ebay.ecg.mobile.common.android.util.Lists;
import com.ebay.ecg.mobile.common.android.util.Predicate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.brisabex.android.R;
import nl.brisabex.android.features.placing.newsyi.bundles.SyiFormDataRepo;
import nl.brisabex.android.apis.ApiProvider;
import com.evtetec.android.core.datamodel.AttributeValue;
import nl.brisabex.android.datamodel.DisplayAttribute;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.SyiCategoryData;
import nl.brisabex.android.datamodel.SyiSelectedAttribute;
import com.evtetec.android.core.eventbus.SyiCategoryDataReceivedEvent;
import nl.brisabex.android.event.app.CategorySelectedEvent;
import nl.brisabex.android.event.app.LicensePlateUsageEvent;
import nl.brisabex.android.fragment.SelectedAttributes;
import nl.brisabex.android.fragment.attributes.SyiAttributesValidator;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.fragment.syi.attributes.AttributeValidationResult;
import nl.brisabex.android.features.placing.syi.syi.newsyi.MpNewSyiFragment;
import nl.brisabex.android.fragment.syi.newsyi.NewSyiAttributesDialogFragment;
import nl.brisabex.android.utils.AttributeUtils;
import com.evtetec.android.core.ui.view.MultiScreenHelper;

public class NewSyiAttributesFragment extends MpNewSyiFragment {
    /**
     * Bundle key under which categoryData is saved in onSaveInstanceState and read back in
     * onCreateView.
     */
    private static final String CATEGORY_DATA = "categoryData";

    private ViewGroup attributesContainer;
    private TextView attributesHintText;
    private TextView attributesText, errorTextView;
    /**
     * Starts as an empty SyiCategoryData, so updateView can run before any form data arrives; it
     * is swapped whole, never edited in place.
     */
    private SyiCategoryData categoryData = new SyiCategoryData();

    private void addAttributeValuesToSyiInProgress(List<AttributeValue> attributeValues) {
        List<SyiSelectedAttribute> selectedAttributes = this.convertAttributeValueToSyiSelectedAttribute(attributeValues);
        addAttributesToSyiInProgress(selectedAttributes);
    }

    private List<SyiSelectedAttribute> convertAttributeValueToSyiSelectedAttribute(List<AttributeValue> attributeValues) {
        return Lists.map(attributeValues, new Function<AttributeValue, SyiSelectedAttribute>() {
            @Override
            public SyiSelectedAttribute execute(AttributeValue input) {
                // Each value id must belong to an attribute in the current form data, otherwise
                // the lookup below fails.
                final DisplayAttribute attribute = getAttributeForValueId(input.id);
                // The selected attribute is stored under the attribute's key, with the value id
                // turned into a string, and linked to the id of the ad in progress.
                return new SyiSelectedAttribute(dataModel.getSyiAdInProgress().id, attribute.key, String.valueOf(input.id), attribute.attributeType);
            }
        });
    }

    private SyiAttributesValidator createAttributesValidator() {
        SelectedAttributes selectedAttributes = new SelectedAttributes(dataModel.getSyiAdInProgress().getAttributes());
        return new SyiAttributesValidator(categoryData.syiFormData.getSyiAttributes(), selectedAttributes);
    }

    /**
     * Returns the keys, not the value ids, of the single-select entries;
     * addAttributesToSyiInProgress uses them to see which single selects already have a value.
     */
    private List<String> extractAttributeIdOfDefinedSingleSelectValues(final List<SyiSelectedAttribute> selectedAttributes) {
        List<SyiSelectedAttribute> firstCreate = Lists.filter(selectedAttributes, new Predicate<SyiSelectedAttribute>() {
            @Override
            public boolean apply(SyiSelectedAttribute val) {
                return val.isSingleSelect();
            }
        });

        return Lists.map(firstCreate, new Function<SyiSelectedAttribute, String>() {
            @Override
            public String execute(SyiSelectedAttribute val) {
                return val.key;
            }
        });
    }

    private void fetchCategoryData(final int categoryId) {
        // The returned value is not used here.
        dataModel.getSyiAdInProgress();

        // The return value is ignored; this fragment only takes new category data in
        // handleAttributesReceived, the license plate handler and restored state.
        ApiProvider.getInstance().getMergedApi().getSyiFormData(categoryId);
    }

    /**
     * Scans every attribute's supported values for an id equal to value and returns the first
     * attribute that has one; with no match, get(0) on the empty list throws
     * IndexOutOfBoundsException.
     */
    private DisplayAttribute getAttributeForValueId(final String value) {
        List<DisplayAttribute> attributes = Lists.filter(categoryData.syiFormData.getSyiAttributes(), new Predicate<DisplayAttribute>() {
            @Override
            public boolean apply(DisplayAttribute val) {
                List<DisplayAttribute.Value> values = Lists.filter(val.supportedValues, new Predicate<DisplayAttribute.Value>() {
                    @Override
                    public boolean apply(DisplayAttribute.Value val) {
                        return val.id.equals(value);
                    }
                });
                return !values.isEmpty();
            }
        });
        return attributes.get(0);
    }

    private void updateError() {
        AttributeValidationResult validationResult = createAttributesValidator().validate();
        // OK is compared by reference, so only that shared instance counts as valid.
        if (validationResult == SyiAttributesValidator.OK) {
            showError(null); // No validation error -> remove error visuals
        } else {
            showError(validationResult.getErrorMessage());
        }
    }

    private void updateSelectedAttributesText() {
        String productSelectedAttributesText = AttributeUtils.getProductSelectedAttributesText(dataModel.getSyiAdInProgress().getAttributes(), categoryData.syiFormData.getSyiAttributes());

        // With at least one selected attribute, the summary is shown plus a progress hint, e.g. 3
        // distinct selected of 7 distinct attributes fills attributesProgress with 3 and 7;
        // otherwise the placeholder text is shown and the hint is hidden but still takes its
        // space.
        if (!TextUtils.isEmpty(productSelectedAttributesText)) {
            attributesText.setText(productSelectedAttributesText);
            attributesText.setTextColor(ContextCompat.getColor(getContext(), R.color.textAndIcons));
            int attributesSet = AttributeUtils.getDistinctCountOfProductSelectedAttributes(dataModel.getSyiAdInProgress().getAttributes());
            int totalAttributes = AttributeUtils.getDistinctCountOfProductDisplayAttributes(categoryData.syiFormData.getSyiAttributes());
            attributesHintText.setText(getString(R.string.attributesProgress, attributesSet, totalAttributes));
            attributesHintText.setVisibility(View.VISIBLE);
        } else {
            attributesText.setText(R.string.attributesText);
            attributesText.setTextColor(ContextCompat.getColor(getContext(), R.color.metaText));
            attributesHintText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Merges new choices into the ad in progress: a single-select key that already has a value
     * keeps it, and incoming entries for that key are dropped. Example: the ad has single-select
     * brand=A; incoming brand=B is skipped while incoming color=red is added. The HashSet drops
     * entries equal to ones already present, and the saved list does not keep the old order.
     */
    public void addAttributesToSyiInProgress(List<SyiSelectedAttribute> selectedAttributes) {
        List<SyiSelectedAttribute> syiAdAttributesInProgress = dataModel.getSyiAdInProgress().getAttributes();
        final List<String> attributeIdsForSingleSelects = extractAttributeIdOfDefinedSingleSelectValues(syiAdAttributesInProgress);
        Set<SyiSelectedAttribute> attributesInProgress = new HashSet<SyiSelectedAttribute>(syiAdAttributesInProgress);

        for (SyiSelectedAttribute singleSelectKey : selectedAttributes) {
            if (!attributeIdsForSingleSelects.contains(singleSelectKey.key)) {
                attributesInProgress.add(singleSelectKey);
            }
        }

        // Let's transfer out results to the model
        dataModel.getSyiAdInProgress().setAttributes(new ArrayList<SyiSelectedAttribute>(attributesInProgress));
        updateView();
    }

    @Override
    public void handleAttributesReceived(SyiCategoryDataReceivedEvent attributes) {
        // Hides the waiting dialog before the view is redrawn with the new data.
        WaitingDialogFragment.hideWaitingDialog(getActivity());

        this.categoryData = attributes.getSyiCategoryData();

        updateView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        View rootView = inflater.inflate(R.layout.new_syi_attribute_fragment_layout, container, false);
        attributesContainer = rootView.findViewById(R.id.attributeContainer);
        attributesText = rootView.findViewById(R.id.multiple_attributes_text_view);
        attributesHintText = rootView.findViewById(R.id.attributesHintText);
        errorTextView = rootView.findViewById(R.id.attributesErrorText);
        // The click listener reads categoryData only when clicked, so it sees whatever data was
        // loaded later.
        attributesContainer.setOnClickListener(v -> NewSyiAttributesDialogFragment.showAttributesDialogFragment(activity, categoryData.syiFormData.getLegalText()));

        // Saved data is reused without refetching; a fetch only happens on a fresh start with a
        // non-L1 current category.
        if (savedInstanceState != null) {
            categoryData = (SyiCategoryData) savedInstanceState.getSerializable(CATEGORY_DATA);
        } else {
            // Current category should be the source of truth
            final MpCategory currentCategory = MpNewSyiBaseActivity.getCurrentCategory(dataModel.getSyiAdInProgress());

            if (currentCategory != null && !currentCategory.isL1()) {
                fetchCategoryData(currentCategory.categoryId);
            }
        }

        return rootView;
    }

    public void onEventMainThread(CategorySelectedEvent event) {
        final MpCategory chosenCategory = event.getChosenCategory();

        // Only a different category id clears the old form data; choosing the same category again
        // keeps the loaded attributes.
        if (chosenCategory != null && chosenCategory.categoryId != categoryData.categoryId) {
            categoryData = new SyiCategoryData();

            // L1 category is top level therefore no attributes
            if (!chosenCategory.isL1()) {
                fetchCategoryData(chosenCategory.categoryId);
            }

            updateView();
        }
        // The sticky event is removed in every case, so it is not delivered again when a
        // subscriber registers later.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(CATEGORY_DATA, categoryData);
    }

    public void setAutomaticallySelectedAttributesText(List<AttributeValue> autoSelectedAttributes) {
        if (autoSelectedAttributes == null || autoSelectedAttributes.isEmpty()) {
            updateView();
        } else {
            addAttributeValuesToSyiInProgress(autoSelectedAttributes);
        }
    }

    public void showError(@Nullable String errorMessage) {
        if (errorMessage == null) {
            // No error -> layout to default theme + remove text
            attributesContainer.setBackground(null);
            errorTextView.setVisibility(View.GONE);
        } else {
            attributesContainer.setBackgroundResource(R.color.validationError);
            errorTextView.setText(errorMessage);
            errorTextView.setVisibility(View.VISIBLE);
        }
    }

    public void updateView() {
        this.updateSelectedAttributesText();
        MultiScreenHelper.changeVisibility(attributesContainer,
                categoryData.hasAttributesOtherThanShipping() ? View.VISIBLE : View.GONE);
    }


    /**
     * Replaces the whole attribute list with the one from the event instead of merging, then
     * validates it.
     */
    public void onEventMainThread(ArrayList<SyiSelectedAttribute> selectedAttributes) {
        dataModel.getSyiAdInProgress().setAttributes(selectedAttributes);

        updateView();
        updateError();
    }

    public void onEventMainThread(LicensePlateUsageEvent licensePlateUsageEvent) {
        if (!licensePlateUsageEvent.isCancelled()) {
            // Builds category data from the plate's own attributes, so the view can use them at
            // once, and still asks for the category's full form data.
            final SyiFormDataRepo.SyiFormDataResponse syiFormDataResponse = new SyiFormDataRepo.SyiFormDataResponse();
            syiFormDataResponse.setSyiAttributes(licensePlateUsageEvent.getLicensePlateData().syiAttributes);
            categoryData = new SyiCategoryData(licensePlateUsageEvent.getLicensePlateData().categoryId, syiFormDataResponse);
            fetchCategoryData(categoryData.categoryId);

            // Pre-selected plate attributes go through the single-select merge rule, so they do
            // not overwrite single selects that already have a value.
            addAttributesToSyiInProgress(licensePlateUsageEvent.getLicensePlateData().preSelectedAttributes);
        }
        EventBus.getDefault().removeStickyEvent(licensePlateUsageEvent);
    }

}
