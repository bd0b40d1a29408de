/*
 * Checks the phone number from a business-info screen model and wraps it in a phone text field.
 * The field carries an error message from the resource locator, or null when the number is
 * accepted.
 */
package unnamed;

import androidx.compose.runtime.internal.StabilityInferred;

import com.evtetec.android.feature.ndfc.NdfcResources;
import com.evtetec.android.feature.ndfc.ResourceLocator;
import com.evtetec.android.feature.ndfc.ui.dsa.TextType;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class DsaPhoneNumberMapper extends DsaFieldMapper {
    public static final int $stable = 8;

    @NotNull
    private final ResourceLocator resourceLocator;

    public DsaPhoneNumberMapper(@NotNull ResourceLocator resourceLocator) {
        ms6.checkNotNullParameter(resourceLocator, "resourceLocator");
        this.resourceLocator = resourceLocator;
    }

    @Override // unnamed.DsaFieldMapper
    @NotNull
    public DsaTextField map(@NotNull DsaBusinessInfoScreenModel dsaBusinessInfoScreenModel) {
        String str;
        ms6.checkNotNullParameter(dsaBusinessInfoScreenModel, "dsaBusinessInfoScreenModel");
        String phoneNumber = dsaBusinessInfoScreenModel.getPhoneNumber();
        // An empty number gets the required-field message instead of the invalid-length one.
        if (phoneNumber.length() == 0) {
            str = this.resourceLocator.get(NdfcResources.Strings.PHONE_NUMBER_REQUIRED_TEXT);
        } else {
            int length = phoneNumber.length();
            // Only the length is checked, not the characters. Lengths 9 and 10 give a null error,
            // while a length of 8 or 11 yields the invalid message.
            str = 9 <= length && length < 11 ? null : this.resourceLocator.get(NdfcResources.Strings.PHONE_NUMBER_INVALID_TEXT);
        }
        return new DsaTextField(TextType.PHONE, phoneNumber, str);
    }
}
