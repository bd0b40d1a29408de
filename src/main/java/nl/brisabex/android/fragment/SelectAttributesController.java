/*
 * Builds a form of radio groups, check-box lists and number fields inside a given LinearLayout
 * from a list of attribute descriptions, and keeps a SelectedAttributes record of the user's
 * choices in step with it. The factories pick SYI or RYI mode, and init filters the descriptions,
 * rebuilds the child views and seeds each input from a prior selection. Every input carries a
 * SyiSelectedAttribute in its tag, and the click and focus listeners pass that tag to the shared
 * SelectedAttributes. Once setProgressLayout has been called, each change also redraws a progress
 * counter and bar. validateAndGetAttributes copies the number fields into the record, runs
 * SyiAttributesValidator and returns the non-empty selections.
 */
package nl.brisabex.android.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ebay.ecg.mobile.common.android.util.Lists;
import com.ebay.ecg.mobile.common.android.util.Predicate;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.DisplayAttribute;
import nl.brisabex.android.datamodel.SyiSelectedAttribute;
import nl.brisabex.android.fragment.attributes.SyiAttributesValidator;
import nl.brisabex.android.fragment.syi.attributes.AttributeSelectionResult;
import nl.brisabex.android.fragment.syi.attributes.AttributeValidationResult;
import nl.brisabex.android.utils.AttributeUtils;
import nl.brisabex.android.utils.Utils;

public class SelectAttributesController {

    /** id of the current Ad */
    private final Long adId;

    /**
     * Holds the descriptions init was given, already filtered by mode; it stays null until init
     * runs, and the progress bar reads it for its maximum count.
     */
    private List<DisplayAttribute> displayAttributes;
    /**
     * Shared by all listeners and replaced wholesale on each init, so choices made before a
     * re-init are dropped unless they are passed in again.
     */
    private SelectedAttributes selectedAttributes;

    /** the parent linear-layout */
    private final LinearLayout attributesListLayout;

    /** for inflating children of the parent */
    private final LayoutInflater layoutInflater;

    /**
     * RYI controllers have no ad, so every SyiSelectedAttribute they build carries a null ad id.
     */
    private static final Long NO_AD_ID = null;

    /**
     * Used to update the attributes-progress when using dialogs for editing attributes; this is only true when setProgressLayout is called.
     */
    private boolean inProgressAttributeExperiment = false;
    private TextView progressText;
    private LinearLayout progress;
    private static final int NUM_VIEWS_NOT_TO_BE_CLEARED = 1;

    public static final String NO_VALUE_YET = "";
    /** to help identify the radio-buttons */
    private static final int UNIQUE_GROUP_ID = 1337;

    /** List containing the integer fields being used. */
    private final List<EditText> integerAttributeFields = new ArrayList<EditText>();

    /**
     * Decides three things: whether non-editable attributes are filtered out, whether a header
     * child at index 0 survives init, and whether already-answered attributes are collapsed.
     */
    private final Mode mode;

    private enum Mode {
        SYI,
        RYI,
        UNKNOWN;

        public boolean isRyi() {
            return this == RYI;
        }

        public boolean isSyi() {
            return this == SYI;
        }
    }

    /**
     * The passed view must be a LinearLayout; the constructor casts it and takes the inflater from
     * its context.
     */
    public static SelectAttributesController createForRyi(final View linearLayout)  {
        return new SelectAttributesController(linearLayout, NO_AD_ID, Mode.RYI);
    }

    public static SelectAttributesController createForSyi(final View linearLayout, final Long adId)  {
        return new SelectAttributesController(linearLayout, adId, Mode.SYI);
    }

    public List<DisplayAttribute> getDisplayAttributes() {
        return this.displayAttributes;
    }

    private SelectAttributesController(final View linearLayout, final Long adId, final Mode mode) {
        this.adId = adId;
        this.mode = mode;
        attributesListLayout = (LinearLayout) linearLayout;
        layoutInflater = LayoutInflater.from(linearLayout.getContext());
        selectedAttributes = new SelectedAttributes();
    }

    /**
     * In RYI mode only attributes whose editable flag is set are kept, while SYI returns a new
     * list holding all of them.
     */
    private List<DisplayAttribute> getEditableAttributes(final List<DisplayAttribute> theDisplayAttributes, final Mode theMode) {
        final ArrayList<DisplayAttribute> result = new ArrayList<DisplayAttribute>(theDisplayAttributes);
        if (theMode.isRyi()) {
            return Lists.filter(result, new Predicate<DisplayAttribute>() {
                @Override public boolean apply(final DisplayAttribute attribute) {
                    return attribute.editable;
                }
            });
        } else {
            return result;
        }

    }

    /**
     * Can be called again with new data: it rebuilds every attribute view below the header, clears
     * the tracked number fields and ends with one progress update.
     */
    public void init(final List<DisplayAttribute> theDisplayAttributes, final List<SyiSelectedAttribute> theSelectedAttributes) {

        this.displayAttributes = getEditableAttributes(theDisplayAttributes, mode);
        this.selectedAttributes = new SelectedAttributes(theSelectedAttributes);

        // During SYI the first child is the attributes-header, so new attributes start at index 1.
        final int startIndexForNewAttributes = mode == Mode.SYI ? 1 : 0;

        // Clean the old views
        attributesListLayout.removeViews(startIndexForNewAttributes, attributesListLayout.getChildCount() - startIndexForNewAttributes);

        // Clean the old integer fields
        integerAttributeFields.clear();

        // Attributes that still need input are inserted at this running index, whereas
        // already-answered ones in SYI are appended at the end. The unanswered ones therefore come
        // first, in list order.
        int nextIndexForViews = startIndexForNewAttributes;
        for (DisplayAttribute da : this.displayAttributes) {
            final TextView attributeText = (TextView) layoutInflater.inflate(R.layout.syi_wizard_item_header, attributesListLayout, false);

            // for attributes which are mandatory, add " *" to the name
            final String mandatoryMarker = da.isMandatoryAttribute() ? " *" : "";
            attributeText.setText(da.name + mandatoryMarker);

            LinearLayout view;

            // Only the two select types are named, so every other attribute type is rendered as a
            // number field.
            switch (da.attributeType) {
                case "SINGLE_SELECT": // ENUM
                    // Hide the dropdowns if one value is selected and it's the syi-Wizard
                    if (mode.isSyi() && selectedAttributes.isAnyValueSelectedForKey(da.id)) {
                        // Builds a tag for each supported value in turn until one matches the
                        // stored selection, then shows that value's name in a collapsed row
                        // instead of the radio list.
                        for (DisplayAttribute.Value v : da.supportedValues) {
                            final SyiSelectedAttribute selectedAttribute = new SyiSelectedAttribute(adId, da.id, v.id, da.attributeType);
                            if (selectedAttributes.isThisAttributeSelected(selectedAttribute)) {
                                view = (LinearLayout) layoutInflater.inflate(R.layout.syi_attributes_collapsed, attributesListLayout, false);
                                TextView text = (TextView) view.findViewById(R.id.keyText);
                                text.setText(v.name);
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View clicked) {
                                        // Tapping the collapsed row swaps in the full radio group
                                        // at the same position. The new group is inserted at the
                                        // row's index, which pushes the row down one place, and
                                        // then the row is removed.
                                        final LinearLayout view = getEnumAttributeView(da, attributesListLayout);
                                        attributesListLayout.addView(view, attributesListLayout.indexOfChild(clicked));
                                        attributesListLayout.removeView(clicked);
                                    }
                                });

                                attributesListLayout.addView(attributeText);
                                attributesListLayout.addView(view);

                                // This break leaves only the loop over values, so the collapsed
                                // row is added once; the switch itself ends further down.
                                break;
                            }
                        }

                    } else {
                        view = getEnumAttributeView(da, attributesListLayout);
                        attributesListLayout.addView(attributeText, nextIndexForViews++);
                        attributesListLayout.addView(view, nextIndexForViews++);
                    }

                    break;
                case "MULTI_SELECT":
                    // In SYI mode a multi-select that already has a value keeps its full check-box
                    // list and is only moved to the end, unlike the single-select case.
                    view = getMultiSelectAttributeView(da, attributesListLayout);

                    // Hide the dropdowns if values are selected and its syi-Wizard
                    if (mode.isSyi() && selectedAttributes.isAnyValueSelectedForKey(da.id)) {
                        attributesListLayout.addView(attributeText);
                        attributesListLayout.addView(view);
                    } else {
                        attributesListLayout.addView(attributeText, nextIndexForViews++);
                        attributesListLayout.addView(view, nextIndexForViews++);
                    }
                    break;
                default:
                    // the last numeric attribute acts as the last input field
                    String idNumeric = "NULL";
                    // Scans every attribute, so idNumeric ends as the id of the last numeric one.
                    // Only that field gets the Done key on the keyboard.
                    for (DisplayAttribute dAttr : this.displayAttributes) {
                        if (dAttr.isNumeric()) {
                            idNumeric = dAttr.id;
                        }
                    }
                    LinearLayout intView = getIntegerAttributeView(da, idNumeric.equals(da.id));

                    if (mode.isSyi() && selectedAttributes.isAnyValueSelectedForKey(da.id)) {
                        attributesListLayout.addView(attributeText);
                        attributesListLayout.addView(intView);
                    } else {
                        attributesListLayout.addView(attributeText, nextIndexForViews++);
                        attributesListLayout.addView(intView, nextIndexForViews++);
                    }
                    break;
            }
        }
        updateProgressLayout();
    }

    /**
     * Under the RadioGroup, each value's button is followed by a one-pixel divider, so buttons and
     * dividers alternate.
     */
    private LinearLayout getEnumAttributeView(DisplayAttribute da, LinearLayout parentLayout) {
        /** use a RadioGroup to make sure only one radio-button is selected */
        final RadioGroup radioGroup = new RadioGroup(MpApplication.getAppContext());
        radioGroup.setBackgroundResource(R.color.white);

        for (DisplayAttribute.Value v : da.supportedValues) {
            final RadioButton rb = (RadioButton) layoutInflater.inflate(R.layout.syi_single_attribute_input, parentLayout, false);
            rb.setText(v.name);
            rb.setOnClickListener(attributeItemClickListener);

            final SyiSelectedAttribute selectedAttribute = new SyiSelectedAttribute(adId, da.id, v.id, da.attributeType);
            rb.setTag(selectedAttribute);
            // Each row is 48dp high, converted to pixels, with a left margin taken from the
            // mdMargin dimension.
            final RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.convertDpToPixelInt(48.0f));
            params.setMargins(MpApplication.getAppContext().getResources().getDimensionPixelOffset(R.dimen.mdMargin), 0, 0, 0);
            rb.setLayoutParams(params);

            radioGroup.addView(rb);

            // RadioGroup.check works by view id, so a previously selected button first gets an id:
            // a random number offset by UNIQUE_GROUP_ID.
            if (selectedAttributes.isThisAttributeSelected(selectedAttribute)) {
                final int randomNumber = (int) (Math.random() * 10000000) + UNIQUE_GROUP_ID;
                rb.setId(randomNumber);
                radioGroup.check(randomNumber);
            }

            // Add a row-divider
            View divider = new View(MpApplication.getAppContext());
            divider.setLayoutParams(new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            divider.setBackgroundResource(R.color.borderDisabled);
            radioGroup.addView(divider);
        }

        return radioGroup;
    }

    /**
     * Returns the inflated number-input row and registers its EditText in integerAttributeFields,
     * so processNumericAttributes later reads it.
     */
    private LinearLayout getIntegerAttributeView(final DisplayAttribute syiAttribute, final boolean actAsLastInputField) {
        final LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.syi_number_input, null);

        final EditText numericInput = (EditText) linearLayout.findViewById(R.id.syiAttributeNumber);

        if (actAsLastInputField) {
            numericInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        // When the attribute has a unit, the unit label is shown next to the field and the hint is
        // cleared.
        if (!TextUtils.isEmpty(syiAttribute.unit)) {
            TextView unit = (TextView) linearLayout.findViewById(R.id.syiAttributeUnit);
            unit.setVisibility(View.VISIBLE);
            unit.setText(syiAttribute.unit);
            numericInput.setHint("");
        }

        integerAttributeFields.add(numericInput);

        // The tag starts with NO_VALUE_YET as its value. A stored value for the same attribute, if
        // the record has one, is written into the field as text.
        final SyiSelectedAttribute selectedAttribute = new SyiSelectedAttribute(adId, syiAttribute.id, NO_VALUE_YET, syiAttribute.attributeType);
        numericInput.setTag(selectedAttribute);
        if (selectedAttributes.isThisAttributePresent(selectedAttribute)) {
            numericInput.setText(selectedAttributes.getValueFor(selectedAttribute));
        }

        numericInput.setId((int) (Math.random() * 10000000) + UNIQUE_GROUP_ID);

        // Runs when focus is gained as well as when it is lost, so the range check and the
        // progress update happen on both.
        numericInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(final View v, final boolean hasFocus) {
                try {
                    TextView errorView = (TextView) linearLayout.findViewById(R.id.syiAttributeError);
                    // Empty or non-numeric text makes parseFloat throw NumberFormatException. The
                    // catch below then drops the attribute from the record in progress mode.
                    float value = Float.parseFloat(numericInput.getText().toString());
                    // A bound is only checked when it is set. For example, with minAllowedValue 10
                    // and input 4, the fillMin error is shown and the frame turns red.
                    if (syiAttribute.minAllowedValue != null && value < syiAttribute.minAllowedValue) {
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText(errorView.getContext().getString(R.string.fillMin, syiAttribute.minAllowedValue));
                        linearLayout.findViewById(R.id.syiAttributeNumberFrame).setBackgroundResource(R.drawable.border_red);
                    } else if (syiAttribute.maxAllowedValue != null && value > syiAttribute.maxAllowedValue) {
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText(errorView.getContext().getString(R.string.fillMax, syiAttribute.maxAllowedValue));
                        linearLayout.findViewById(R.id.syiAttributeNumberFrame).setBackgroundResource(R.drawable.border_red);
                    } else {
                        if (inProgressAttributeExperiment) {
                            final SyiSelectedAttribute typedAttribute = (SyiSelectedAttribute) numericInput.getTag();
                            // Parses the text again and truncates it to an int, so 12.7 is stored
                            // as 12. The tag object itself is changed before it is passed on.
                            typedAttribute.value = "" + (int) Double.parseDouble(numericInput.getText().toString());
                            selectedAttributes.processSelectedAttribute(typedAttribute);
                        }
                        errorView.setVisibility(View.GONE);
                        linearLayout.findViewById(R.id.syiAttributeNumberFrame).setBackgroundResource(R.drawable.border_dark);
                    }
                } catch (Exception e) {
                    if (inProgressAttributeExperiment) {
                        selectedAttributes.removeAttribute(((SyiSelectedAttribute) numericInput.getTag()));
                    }
                } finally {
                    // Runs whether the value was accepted, rejected by range or unparsable, so the
                    // counter always reflects the latest focus change.
                    updateProgressLayout();
                }

            }
        });

        return linearLayout;
    }

    private LinearLayout getMultiSelectAttributeView(DisplayAttribute da, LinearLayout parentLayout) {

        LinearLayout returnLayout = new LinearLayout(MpApplication.getAppContext());
        returnLayout.setOrientation(LinearLayout.VERTICAL);
        returnLayout.setLayoutParams(new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        returnLayout.setBackgroundResource(R.color.white);


        for (DisplayAttribute.Value v : da.supportedValues) {
            CheckBox box = (CheckBox) layoutInflater.inflate(R.layout.syi_multi_attribute_input, parentLayout, false);
            box.setText(v.name);
            box.setOnClickListener(attributeItemClickListener);

            final SyiSelectedAttribute selectedAttribute = new SyiSelectedAttribute(adId, da.id, v.id, da.attributeType);
            box.setTag(selectedAttribute);

            returnLayout.addView(box);

            if (selectedAttributes.isThisAttributeSelected(selectedAttribute)) {
                final int randomNumber = (int) (Math.random() * 10000000) + UNIQUE_GROUP_ID;
                box.setId(randomNumber);
                box.setChecked(true);
            }

            // Add a row-divider
            View divider = new View(MpApplication.getAppContext());
            divider.setLayoutParams(new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            divider.setBackgroundResource(R.color.borderDisabled);
            returnLayout.addView(divider);
        }

        return returnLayout;
    }

    /**
     * Shared by every radio button and check box; each view's tag says which attribute and value
     * it stands for.
     */
    private final View.OnClickListener attributeItemClickListener = new View.OnClickListener() {

        @Override public void onClick(View v) {
            final SyiSelectedAttribute selectedAttribute = (SyiSelectedAttribute) v.getTag();
            final boolean hasProcessedSelectionWithSuccess = selectedAttributes.processSelectedAttribute(selectedAttribute);
            // checkbox not checked when fail.
            if (!hasProcessedSelectionWithSuccess) {
                if (selectedAttribute.isSingleSelect()) {
                    // Single-select buttons are added straight into their RadioGroup by
                    // getEnumAttributeView, so the parent cast holds for them.
                    RadioGroup parent = (RadioGroup) v.getParent();
                    // clear the RadioGroup.
                    parent.clearCheck();
                } else {
                    if (v instanceof CheckBox) {
                        ((CheckBox) v).setChecked(false);
                    }
                }
            }

            updateProgressLayout();
        }
    };

    /**
     * Copies every tracked number field into the record. This also happens for blank fields, which
     * get an empty value so an earlier number no longer counts.
     */
    public void processNumericAttributes() {
        for (final EditText intField : integerAttributeFields) {
            final SyiSelectedAttribute selectedAttribute = (SyiSelectedAttribute) intField.getTag();

            final String input = intField.getText().toString();
            String parsedInt = "";
            try {
                // Truncates toward zero: 3.9 becomes 3 and -3.9 becomes -3. Values beyond the int
                // range saturate, for example 1e12 becomes 2147483647.
                int value = (int) Double.parseDouble(input);
                parsedInt = "" + value;
            } catch (final NumberFormatException e) {
                // Do nothing
            }

            selectedAttribute.value = parsedInt;


            selectedAttributes.processSelectedAttribute(selectedAttribute);
        }
    }

    /**
     * Only number fields are checked, so a failure on a select attribute leaves focus where it is.
     * Each child and its descendants are searched for the number input.
     */
    private void scrollToAttribute(final SyiSelectedAttribute selectedAttribute) {
        // Do not allow null.
        if (selectedAttribute != null) {
            for (int i = 0; i < attributesListLayout.getChildCount(); i++) {
                final View v = attributesListLayout.getChildAt(i);

                // Do not allow null for the view.
                if (v.findViewById(R.id.syiAttributeNumber) != null) {
                    final EditText numericInput = (EditText) v.findViewById(R.id.syiAttributeNumber);
                    final SyiSelectedAttribute attributeInTag = (SyiSelectedAttribute) numericInput.getTag();

                    // Compares with the tag's equals and focuses every matching field, which
                    // brings it into view.
                    if (attributeInTag.equals(selectedAttribute)) {
                        numericInput.requestFocus();
                    }
                }
            }

        }
    }

    /**
     * Turns on progress mode for the life of the controller. The progress views are only drawn by
     * updateProgressLayout, so this call must come before init for the first draw to happen there.
     */
    public void setProgressLayout(final View view) {
        this.inProgressAttributeExperiment = true;
        this.progressText = (TextView) view.findViewById(R.id.attributesDialogProgressText);
        this.progress = (LinearLayout) view.findViewById(R.id.attributesLinearProgress);
    }

    /**
     * Makes the bar fill the fraction weight/weightParent of its parent; for example, weight 3 in
     * a sum of 6 fills half the width. The bar's parent must be a LinearLayout.
     */
    private void setLayoutWeight(final LinearLayout linearLayout, final int weightParent, final int weight) {
        ((LinearLayout) linearLayout.getParent()).setWeightSum(weightParent);
        final LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        linearParams.weight = weight;
        linearLayout.setLayoutParams(linearParams);
    }

    private void updateProgressLayout() {
        if (inProgressAttributeExperiment) {
            // Both counts come from AttributeUtils, which counts distinct product attributes among
            // the current selections and among the displayed descriptions.
            final int selectedValue = AttributeUtils.getDistinctCountOfProductSelectedAttributes(selectedAttributes.getAttributes());
            final int maxValue = AttributeUtils.getDistinctCountOfProductDisplayAttributes(displayAttributes);

            this.progressText.setText(progressText.getContext().getString(R.string.attributesProgressShort, selectedValue, maxValue));
            setLayoutWeight(this.progress, maxValue, selectedValue);
            // At 3 of 6 the ratio is exactly 0.5, which counts as green. With 0 of 0 the division
            // gives NaN, the test fails and the terra style is used.
            if (((double) selectedValue / (double) maxValue) >= 0.5) {
                progressText.setTextColor(progressText.getContext().getResources().getColor(R.color.success));
                progress.setBackgroundResource(R.drawable.green_small_rounded_corner);
            } else {
                progressText.setTextColor(progressText.getContext().getResources().getColor(R.color.textAndIcons));
                progress.setBackgroundResource(R.drawable.terra_small_rounded_corner);
            }
        }

    }

    /**
     * Numbers are copied into the record first, because the validator only reads the record and
     * never reads the text fields.
     */
    public AttributeSelectionResult validateAndGetAttributes() {
        // Update the numeric input values in selected attributes.
        processNumericAttributes();

        final SyiAttributesValidator validator = new SyiAttributesValidator(displayAttributes, selectedAttributes);
        final AttributeValidationResult result = validator.validate();

        // Entries with an empty value, such as blank number fields, are left out, and this list is
        // returned on success and on error alike.
        final List<SyiSelectedAttribute> attributesWithValue = new ArrayList<SyiSelectedAttribute>(Lists.filter(
                selectedAttributes.getAttributes(), SyiSelectedAttribute.NON_EMPTY_VALUE));

        // The check compares against the single OK instance by reference, so any other result
        // object is treated as an error.
        if (result == SyiAttributesValidator.OK) {
            return AttributeSelectionResult.ok(attributesWithValue);
        } else {
            scrollToAttribute(result.getScrollToAttribute());
            return AttributeSelectionResult.error(result.getErrorMessage(), attributesWithValue);
        }
    }
}
