/*
 * Interprets payment results and payment method types for the payment screens. Each Outcome
 * predicate first requires a SUCCESS status and only then checks the response's action type or
 * order status, so a non-success outcome never reports an action, a refusal or a payment. Method
 * type strings are mapped to string and drawable resource IDs, and null or unlisted types get a
 * placeholder. toFinishFlowData combines a finalize response with the input held by liveData,
 * taking some fields from the input and some from the response, each with a fallback to the other
 * source.
 */
package unnamed;

import com.adyen.checkout.components.core.PaymentMethod;
import com.adyen.checkout.components.core.action.Action;
import com.adyen.checkout.components.core.paymentmethod.PaymentMethodDetails;
import com.evtetec.android.core.datamodel.PaymentOrigin;
import com.evtetec.android.core.datamodel.payments.PaymentItemType;
import com.evtetec.android.core.datamodel.resource.ResourceStatus;
import com.evtetec.android.feature.payments.model.InputData;
import com.evtetec.android.feature.payments.model.SelectedPaymentMethod;

import java.util.Iterator;
import java.util.List;

@SourceDebugExtension({"SMAP\nExt.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Ext.kt\ncom/horizon/android/feature/payments/ExtKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,81:1\n1#2:82\n*E\n"})
public final class PaymentResultKt {
    // Returns null when outcome or its data is null; otherwise it returns the response's action,
    // which may itself be null.
    @Nullable
    public static final Action getAction(@Nullable Outcome<FinalizePaymentResponse> outcome) {
        FinalizePaymentResponse data;
        if (outcome == null || (data = outcome.getData()) == null) {
            return null;
        }
        return data.getAction();
    }

    // Example: a SUCCESS outcome whose action type is "threeDS2" gives true; the same action under
    // any other status gives false, because the status check runs first.
    public static final boolean has3DSAction(@Nullable Outcome<FinalizePaymentResponse> outcome) {
        if ((outcome != null ? outcome.getStatus() : null) != ResourceStatus.SUCCESS) {
            return false;
        }
        Action action = getAction(outcome);
        return Intrinsics.areEqual(action != null ? action.getType() : null, "threeDS2");
    }

    // Unlike the typed checks, any non-null action counts here, whatever its type.
    public static final boolean hasAction(@Nullable Outcome<FinalizePaymentResponse> outcome) {
        return (outcome != null ? outcome.getStatus() : null) == ResourceStatus.SUCCESS && getAction(outcome) != null;
    }

    public static final boolean hasQrCodeAction(@Nullable Outcome<FinalizePaymentResponse> outcome) {
        if ((outcome != null ? outcome.getStatus() : null) != ResourceStatus.SUCCESS) {
            return false;
        }
        Action action = getAction(outcome);
        return Intrinsics.areEqual(action != null ? action.getType() : null, "qrCode");
    }

    public static final boolean hasRedirectAction(@Nullable Outcome<FinalizePaymentResponse> outcome) {
        if ((outcome != null ? outcome.getStatus() : null) != ResourceStatus.SUCCESS) {
            return false;
        }
        Action action = getAction(outcome);
        return Intrinsics.areEqual(action != null ? action.getType() : null, "redirect");
    }

    // A method counts as OCP only when its type is "reference"; a null method or null type gives
    // false.
    public static final boolean isOcp(@Nullable PaymentMethod paymentMethod) {
        return Intrinsics.areEqual(paymentMethod != null ? paymentMethod.getType() : null, "reference");
    }

    public static final boolean isPaymentRefused(@Nullable Outcome<FinalizePaymentResponse> outcome) {
        FinalizePaymentResponse.Order order;
        if ((outcome != null ? outcome.getStatus() : null) != ResourceStatus.SUCCESS) {
            return false;
        }
        // The status check has passed, so outcome is non-null here; data and order may still be
        // null, and either case compares as not refused.
        FinalizePaymentResponse data = outcome.getData();
        return Intrinsics.areEqual((data == null || (order = data.getOrder()) == null) ? null : order.getOrderStatus(), "REFUSED");
    }

    public static final boolean isPaymentSuccessful(@NotNull Outcome<FinalizePaymentResponse> outcome) {
        FinalizePaymentResponse.Order order;
        // Unlike the other predicates, this one requires a non-null outcome and throws on null
        // instead of returning false.
        Intrinsics.checkNotNullParameter(outcome, "<this>");
        if (outcome.getStatus() != ResourceStatus.SUCCESS) {
            return false;
        }
        FinalizePaymentResponse data = outcome.getData();
        return Intrinsics.areEqual((data == null || (order = data.getOrder()) == null) ? null : order.getOrderStatus(), "PAID");
    }

    @Nullable
    public static final String ocpName(@Nullable List<PaymentMethod> list) {
        String name;
        Object obj;
        if (list == null) {
            return null;
        }
        // Linear search for the first method whose type is "reference"; any later matches are
        // ignored.
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            Object next = it.next();
            if (Intrinsics.areEqual(((PaymentMethod) next).getType(), "reference")) {
                obj = next;
                break;
            }
        }
        PaymentMethod paymentMethod = (PaymentMethod) obj;
        // A null list, no match, or a match without a name all give null.
        if (paymentMethod == null || (name = paymentMethod.getName()) == null) {
            return null;
        }
        return name;
    }

    public static final int toButtonFriendlyName(@Nullable PaymentMethod paymentMethod) {
        String type;
        // A null method or null type falls back to the placeholder string, and so does any type
        // not listed below.
        if (paymentMethod == null || (type = paymentMethod.getType()) == null) {
            return Res.StringIds.dummyString;
        }
        switch (type) {
            case "scheme":
                return Res.StringIds.paymentsOptionCreditcards;
            case "reference":
                return Res.StringIds.paymentsOptionOneClick;
            case "bcmc":
                return Res.StringIds.paymentsOptionBancontactCard;
            case "paypal":
                return Res.StringIds.paymentsOptionPaypal;
            case "ideal":
                return Res.StringIds.paymentsOptionIDEAL;
            // "bcmc" and "bcmc_mobile" get different labels (card versus app), although toIconRes
            // gives both the same icon.
            case "bcmc_mobile":
                return Res.StringIds.paymentsOptionBancontactApp;
            default:
                return Res.StringIds.dummyString;
        }
    }

    @NotNull
    public static final FinishFlowData toFinishFlowData(@NotNull androidx.lifecycle.p<InputData> liveData, @NotNull FinalizePaymentResponse finalizePaymentResponse) {
        Intrinsics.checkNotNullParameter(liveData, "<this>");
        Intrinsics.checkNotNullParameter(finalizePaymentResponse, "finalizePaymentResponse");
        // liveData must hold a value: getValue is dereferenced here without a null check, and
        // again for the payment type, the origin and the feature flag.
        String adUrn = ((InputData) liveData.getValue()).getAdUrn();
        if (adUrn == null) {
            // The input's ad URN takes priority; the URN derived from the response's order is used
            // only when the input has none.
            adUrn = finalizePaymentResponse.getAdUrnFromOrder();
        }
        String str = adUrn;
        FinalizePaymentResponse.Order order = finalizePaymentResponse.getOrder();
        PaymentItemType paymentType = ((InputData) liveData.getValue()).getPaymentType();
        PaymentOrigin paymentOrigin = ((InputData) liveData.getValue()).getPaymentOrigin();
        Boolean ocpEligible = finalizePaymentResponse.getOcpEligible();
        // A missing ocpEligible flag counts as false.
        boolean booleanValue = ocpEligible != null ? ocpEligible.booleanValue() : false;
        PaymentMethodDetails paymentMethod = finalizePaymentResponse.getPaymentMethod();
        // The response's payment method takes priority; the input's selection is used only when
        // that is null, and only if the selection is a Select variant.
        if (paymentMethod == null) {
            InputData inputData = (InputData) liveData.getValue();
            SelectedPaymentMethod selectedPaymentMethod = inputData != null ? inputData.getSelectedPaymentMethod() : null;
            SelectedPaymentMethod.Select select = selectedPaymentMethod instanceof SelectedPaymentMethod.Select ? (SelectedPaymentMethod.Select) selectedPaymentMethod : null;
            paymentMethod = select != null ? select.getPaymentMethod() : null;
            // Throws if neither the response nor a Select selection supplies a payment method, so
            // FinishFlowData never receives a null method from this path.
            Intrinsics.checkNotNull(paymentMethod);
        }
        return new FinishFlowData(str, order, paymentType, paymentOrigin, booleanValue, paymentMethod, ((InputData) liveData.getValue()).isFeatureInvolved(), finalizePaymentResponse.getRsDuration());
    }

    public static final int toIconRes(@Nullable PaymentMethod paymentMethod) {
        String type;
        // A null method, a null type or an unlisted type gives the empty-square drawable.
        if (paymentMethod == null || (type = paymentMethod.getType()) == null) {
            return Res.DrawableIds.empty_square;
        }
        switch (type) {
            case "scheme":
                return DesignRes.Drawables.card;
            case "reference":
                return Res.DrawableIds.oneclick_hand_button;
            case "bcmc":
                return Res.DrawableIds.bancontact;
            case "paypal":
                return Res.DrawableIds.paypal_logo_p;
            case "ideal":
                return Res.DrawableIds.ideal;
            case "bcmc_mobile":
                return Res.DrawableIds.bancontact;
            default:
                return Res.DrawableIds.empty_square;
        }
    }

    public static final int toListFriendlyName(@Nullable PaymentMethod paymentMethod) {
        // Example: a "reference" method gets oneClickPaymentTitle here but paymentsOptionOneClick
        // from toButtonFriendlyName; every other type, and null, uses the button label.
        return Intrinsics.areEqual(paymentMethod != null ? paymentMethod.getType() : null, "reference") ? Res.StringIds.oneClickPaymentTitle : toButtonFriendlyName(paymentMethod);
    }
}
