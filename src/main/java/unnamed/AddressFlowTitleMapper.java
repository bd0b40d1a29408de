/*
 * Turns the address-selection flow of an input into a screen title. The text is looked up through
 * the injected string provider, so it comes back translated. Each of the four handled flows has
 * its own string id, and no text is built here.
 */
package unnamed;

import com.evtetec.android.core.address.AddressSelectionFlow;

import kotlin.NoWhenBranchMatchedException;

public final class AddressFlowTitleMapper extends DataMapper<AddressFlowInput, String> {
    @NotNull
    private final StringProvider stringProvider;

    public AddressFlowTitleMapper(@NotNull StringProvider stringProvider) {
        KotlinIntrinsics.checkNotNullParameter(stringProvider, "stringProvider");
        this.stringProvider = stringProvider;
    }

    @Override // unnamed.DataMapper
    @NotNull
    public String map(@NotNull AddressFlowInput addressFlowInput) {
        KotlinIntrinsics.checkNotNullParameter(addressFlowInput, "input");
        AddressSelectionFlow flow = addressFlowInput.getFlow();
        String translatedString;
        // Any flow outside the four listed cases ends in NoWhenBranchMatchedException rather than
        // falling back to a default title, so a new flow value needs its own case here.
        switch (flow) {
            case SHARE:
                translatedString = this.stringProvider.getTranslatedString(StringResources.StringIds.addressShareTitle);
                break;
            case BUYER:
                translatedString = this.stringProvider.getTranslatedString(StringResources.StringIds.paymentAddressViewShippingAddress);
                break;
            case SELLER:
                translatedString = this.stringProvider.getTranslatedString(StringResources.StringIds.paymentRequestReturnAddress);
                break;
            case SELLER_LARGE_ITEM:
                translatedString = this.stringProvider.getTranslatedString(StringResources.StringIds.paymentRequestCollectAddress);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return translatedString;
    }
}
