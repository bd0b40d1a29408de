package nl.brisabex.android.fragment.syi.attributes;

import androidx.annotation.Nullable;

import nl.brisabex.android.datamodel.SyiSelectedAttribute;

/**
 * A failed check of the ad's attributes: the message to show and, where one attribute is at fault,
 * that attribute, so the form can scroll to it.
 */
public class AttributeValidationResult {

    private final String errorMessage;
    @Nullable
    private final SyiSelectedAttribute scrollToAttribute;

    public AttributeValidationResult(String errorMessage) {
        this(errorMessage, null);
    }

    public AttributeValidationResult(String errorMessage, @Nullable SyiSelectedAttribute scrollToAttribute) {
        this.errorMessage = errorMessage;
        this.scrollToAttribute = scrollToAttribute;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Nullable
    public SyiSelectedAttribute getScrollToAttribute() {
        return scrollToAttribute;
    }
}
