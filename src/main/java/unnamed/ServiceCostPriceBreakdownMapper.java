/*
 * Maps a checkout state to the view state of the service-cost row in a price breakdown. Both
 * invoke overloads take the service cost out of the state's payment costs and pass it to the
 * shared map. As a result, both checkout state types render the row in the same way.
 */
package unnamed;

import com.evtetec.android.core.datamodel.p2ppayments.PaymentCosts;
import com.evtetec.android.core.datamodel.p2ppayments.ServiceCost;
import com.evtetec.android.feature.p2ppayments.view.PriceBreakdownRow;

import nl.brisabex.android.datamodel.chat.payment.PaymentCostInfoForBuyer;

@StabilityInferred(
    parameters = 0
)
public final class ServiceCostPriceBreakdownMapper {
    @NotNull
    private final StringProvider stringProvider;
    @NotNull
    private final PriceFormatter priceUtils;
    public static final int $stable = 8;

    public ServiceCostPriceBreakdownMapper(@NotNull StringProvider stringProvider, @NotNull PriceFormatter priceUtils) {
        KotlinIntrinsics.checkNotNullParameter(stringProvider, "stringProvider");
        KotlinIntrinsics.checkNotNullParameter(priceUtils, "priceUtils");
        this.stringProvider = stringProvider;
        this.priceUtils = priceUtils;
    }

    @NotNull
    public final PriceBreakdownRow.ViewState invoke(@NotNull CheckoutState state) {
        KotlinIntrinsics.checkNotNullParameter(state, "state");
        PaymentCostInfoForBuyer paymentCosts = state.getPaymentCosts();
        PaymentCosts costs;
        ServiceCost service;
        // A null at either step, the payment costs or their costs, gives a null service and
        // therefore a hidden row.
        if (paymentCosts != null && (costs = paymentCosts.getCosts()) != null) {
            service = costs.getService();
        } else {
            service = null;
        }
        return this.map(service);
    }

    @NotNull
    public final PriceBreakdownRow.ViewState invoke(@NotNull LargeItemsCheckoutState state) {
        KotlinIntrinsics.checkNotNullParameter(state, "state");
        PaymentCostInfoForBuyer paymentCosts = state.getPaymentCosts();
        PaymentCosts costs;
        ServiceCost service;
        if (paymentCosts != null && (costs = paymentCosts.getCosts()) != null) {
            service = costs.getService();
        } else {
            service = null;
        }
        return this.map(service);
    }

    private final PriceBreakdownRow.ViewState map(ServiceCost cost) {
        // When there is no service cost, the row is hidden through the GONE state.
        if (cost == null) {
            return PriceBreakdownRow.ViewState.Companion.getGONE();
        } else {
            String title = this.stringProvider.getTranslatedString(ResourceIds.StringIds.serviceCost);
            // The visible row shows the translated title and only the buyer's amount, which is
            // held in cents and formatted by priceUtils, in the info color.
            return new PriceBreakdownRow.ViewState(true, title, this.priceUtils.centsToEuroStringOnInstance(cost.getBuyer()), null, ColorIds.Colors.info, 8, null);
        }
    }
}
