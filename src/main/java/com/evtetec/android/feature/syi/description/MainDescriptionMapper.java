/*
 * Builds the view state for the main description field: it runs the validators on the main
 * description attribute, reads that attribute's string from the form values, and passes the text
 * to the view state along with an error message and colour.
 */
package com.evtetec.android.feature.syi.description;

import com.evtetec.android.feature.syi.AttributeValues;
import com.evtetec.android.feature.syi.Syi2Data;
import com.evtetec.android.feature.syi.UiMapper;
import com.evtetec.android.feature.syi.validation.Validation;

import kotlin.jvm.internal.Intrinsics;
import unnamed.NotNull;
import androidx.compose.runtime.internal.StabilityInferred;
import unnamed.ViewUtilsKt;

@StabilityInferred(parameters = 1)
public final class MainDescriptionMapper extends UiMapper<MainDescriptionWidget.MainDescriptionViewState> {
    public static final int $stable = 0;

    @Override
    @NotNull
    public MainDescriptionWidget.MainDescriptionViewState map(@NotNull Syi2Data syi2Data) {
        Intrinsics.checkNotNullParameter(syi2Data, "data");
        Validation.ValidationResult validate = getValidators().validate(AttributeValues.Companion.getMAIN_DESCRIPTION(), syi2Data);
        String description = syi2Data.getValues().getString(AttributeValues.Companion.getMAIN_DESCRIPTION());
        // A missing description becomes an empty string. The error message and its colour both
        // come from the same validation result, so they always describe the same outcome.
        return new MainDescriptionWidget.MainDescriptionViewState(description == null ? "" : description, ViewUtilsKt.toErrorMessage(validate, getStringProvider(), getResourcesProvider()), ViewUtilsKt.toErrorMessageColor(validate));
    }
}
