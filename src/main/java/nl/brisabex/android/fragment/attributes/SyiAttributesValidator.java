/*
 * Checks the attribute selections of a listing against the attribute definitions for its category.
 * It reports the first problem found as an AttributeValidationResult, and a null result means
 * everything passed. validate() runs two passes in a fixed order. First it checks that every
 * mandatory attribute has a value. Only if that passes does it check the numeric ranges. Error
 * texts come from string resources, read through the application context.
 */
package nl.brisabex.android.fragment.attributes;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.DisplayAttribute;
import nl.brisabex.android.datamodel.SyiSelectedAttribute;
import nl.brisabex.android.fragment.SelectedAttributes;
import nl.brisabex.android.fragment.syi.attributes.AttributeValidationResult;

/**
 * Validator for a list of {@link DisplayAttribute}.
 */
public class SyiAttributesValidator {

    /**
     * Success is signalled by null, so callers compare the result against OK (or null) instead of
     * checking a flag on the result object.
     */
    public static final AttributeValidationResult OK = null;

    @NonNull
    private final List<DisplayAttribute> displayAttributesForCategory;
    @NonNull
    private final SelectedAttributes selectedAttributes;

    public SyiAttributesValidator(@Nullable final List<DisplayAttribute> displayAttributesForCategory,
                                  @NonNull final SelectedAttributes selectedAttributes) {
        // A null definition list is replaced by an empty one, so both passes find nothing to check
        // and validate() returns OK.
        this.displayAttributesForCategory = (displayAttributesForCategory == null) ? new ArrayList<>() : displayAttributesForCategory;
        this.selectedAttributes = selectedAttributes;
    }

    /**
     * Validate if all mandatory {@link DisplayAttribute} have an {@link nl.brisabex.android.datamodel.SyiSelectedAttribute}
     */
    private AttributeValidationResult validateMandatoryAttributes() {
        // Collects every missing mandatory attribute rather than stopping at the first, so one
        // message can name them all.
        final List<String> missingAttributeNames = new ArrayList<>();
        for (DisplayAttribute attribute : displayAttributesForCategory) {
            if (attribute.isMandatoryAttribute() && !selectedAttributes.isAnyValueSelectedForKey((attribute.key))) {
                missingAttributeNames.add(attribute.name);
            }
        }
        if (missingAttributeNames.isEmpty()) {
            return OK;
        }
        // The names are joined into one argument, e.g. missing "Brand" and "Color" gives "Brand,
        // Color", which is inserted into the errorFillMandatoryAttributes format string.
        String errorMessage = MpApplication.getAppContext()
                .getString(R.string.errorFillMandatoryAttributes, TextUtils.join(", ", missingAttributeNames));
        return new AttributeValidationResult(errorMessage);
    }

    /**
     * Validate if {@link nl.brisabex.android.datamodel.SyiSelectedAttribute} of a numeric {@link DisplayAttribute} is between minimum and maximum value
     * of {@link DisplayAttribute}
     */
    private AttributeValidationResult validateNumericAttributeInRange(DisplayAttribute numericDisplayAttribute) {
        for (SyiSelectedAttribute selectedAttribute : selectedAttributes.getAttributes()) {
            // Skips selections that belong to another key or that have no value, so an empty
            // optional numeric field is never parsed.
            if (!selectedAttribute.key.equals(numericDisplayAttribute.key) || !selectedAttribute.hasValue()) {
                continue;
            }

            final Context appContext = MpApplication.getAppContext();
            final long numericValue;
            try {
                // Long.parseLong rejects decimals such as "12.5", blank text and values outside
                // the long range, so all of these end up in the format error below.
                numericValue = Long.parseLong(selectedAttribute.value);
            } catch (NumberFormatException e) {
                String errorMessage =
                        appContext.getString(R.string.numericInputInvalidValueFormat, numericDisplayAttribute.name);
                // Unlike the range errors, this result carries no selected attribute, only the
                // message.
                return new AttributeValidationResult(errorMessage);
            }
            // Each bound is checked only when it is set. With min 10 and value 5, the minimum
            // message is returned, and the maximum is not checked.
            if (numericDisplayAttribute.minAllowedValue != null
                    && numericValue < numericDisplayAttribute.minAllowedValue) {
                String errorMessage =
                        appContext.getString(R.string.numericInputInvalidMinimumFormat,
                                numericDisplayAttribute.name,
                                numericDisplayAttribute.minAllowedValue);
                // The offending selection is returned with the message so the caller can tell
                // which value failed.
                return new AttributeValidationResult(errorMessage, selectedAttribute);
            }
            if (numericDisplayAttribute.maxAllowedValue != null
                    && numericValue > numericDisplayAttribute.maxAllowedValue) {
                String errorMessage =
                        appContext.getString(R.string.numericInputInvalidMaximumFormat,
                                numericDisplayAttribute.name,
                                numericDisplayAttribute.maxAllowedValue);
                return new AttributeValidationResult(errorMessage, selectedAttribute);
            }
        }
        // Also reached when no selection matches the key, so an attribute with no value counts as
        // in range.
        return OK;
    }

    /**
     * Validate if any {@link nl.brisabex.android.datamodel.SyiSelectedAttribute} of a numeric {@link DisplayAttribute} is between minimum and maximum value
     * of {@link DisplayAttribute}
     */
    private AttributeValidationResult validateRanges() {
        // Walks the definitions in list order and returns the first failing numeric attribute, so
        // later errors stay hidden until it is corrected.
        for (DisplayAttribute displayAttribute : displayAttributesForCategory) {
            if (displayAttribute.isNumeric()) {
                AttributeValidationResult validationResult = validateNumericAttributeInRange(displayAttribute);
                if (validationResult != OK) {
                    return validationResult;
                }
            }
        }
        return OK;
    }

    /**
     * Range checks only run once all mandatory attributes have values, so at most one message is
     * shown at a time.
     */
    public AttributeValidationResult validate() {
        final AttributeValidationResult mandatoryAttributesInvalidMessage = validateMandatoryAttributes();
        if (mandatoryAttributesInvalidMessage != OK) {
            return mandatoryAttributesInvalidMessage;
        }
        return validateRanges();
    }
}
