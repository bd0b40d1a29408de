/*
 * Carries the outcome of filling in attributes: a status, an optional message and the attributes
 * themselves. The constructor is private, so ok and error are the only ways to build one. ok pairs
 * OK with a null message, and error pairs ERROR with the given message. The selected attributes
 * are kept in both cases.
 */
package nl.brisabex.android.fragment.syi.attributes;

import androidx.annotation.Nullable;

import java.util.List;

import nl.brisabex.android.datamodel.SyiSelectedAttribute;

/**
 * The attributes that the user filled in, and whether they passed the checks (with the message
 * when they did not).
 */
public class AttributeSelectionResult {

    public enum ErrorCode {
        OK,
        ERROR
    }

    /**
     * OK exactly when the result was built by ok.
     */
    private final ErrorCode errorCode;
    @Nullable
    private final String errorMessage;
    private final List<SyiSelectedAttribute> selectedAttributes;

    private AttributeSelectionResult(ErrorCode errorCode, @Nullable String errorMessage,
                                     List<SyiSelectedAttribute> selectedAttributes) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.selectedAttributes = selectedAttributes;
    }

    public static AttributeSelectionResult ok(List<SyiSelectedAttribute> selectedAttributes) {
        return new AttributeSelectionResult(ErrorCode.OK, null, selectedAttributes);
    }

    public static AttributeSelectionResult error(String errorMessage, List<SyiSelectedAttribute> selectedAttributes) {
        return new AttributeSelectionResult(ErrorCode.ERROR, errorMessage, selectedAttributes);
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * Null whenever the status is OK.
     */
    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }

    public List<SyiSelectedAttribute> getSelectedAttributes() {
        return selectedAttributes;
    }
}
