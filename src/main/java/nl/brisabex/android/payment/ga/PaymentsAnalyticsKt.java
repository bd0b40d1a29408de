/*
 * Sends the page-view analytics hit for the payment-method selection step. The page URL is built
 * from a template using the ad id, whether an identity check is required, and whether the
 * available payment methods include one named "reference". A category-aware page-view command is
 * then created as an order page and passed to the analytics tracker.
 */
package nl.brisabex.android.payment.ga;

import com.adyen.checkout.components.core.PaymentMethod;
import com.evtetec.android.core.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.core.tracking.analytics.SendPageViewCommand;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.Nullable;
import unnamed.SourceDebugExtension;
import unnamed.SyiUrlBuilder;
import unnamed.TrackingCommandFactory;

@SourceDebugExtension({"SMAP\nPaymentsAnalytics.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PaymentsAnalytics.kt\nnl/brisabex/android/payment/ga/PaymentsAnalyticsKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,36:1\n1#2:37\n*E\n"})
public final class PaymentsAnalyticsKt {
    // adId and the method list may both be null. A null list is treated the same as a list that
    // has no "reference" method.
    public static final void trackPaymentPageView(@Nullable Integer adId, boolean requireIdentityCheck, @Nullable List<PaymentMethod> availablePaymentMethodList) {
        Object obj;
        Object obj2 = null;
        // Stops at the first method whose name equals "reference". If no method matches, obj ends
        // up null, so obj2 stays null.
        if (availablePaymentMethodList != null) {
            Iterator<PaymentMethod> it = availablePaymentMethodList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (Intrinsics.areEqual(((PaymentMethod) obj).getName(), "reference")) {
                    break;
                }
            }
            obj2 = (PaymentMethod) obj;
        }
        // The third value is a boolean: true only when a "reference" method was found. For
        // example, a list of methods named "ideal" and "reference" gives true, and a null or empty
        // list gives false.
        String str = SyiUrlBuilder.buildSyiPageUrl("/SYI/SELECTPAYMENT/%s:%s/%s:%s", adId, requireIdentityCheck, obj2 != null);
        // If the builder returns null, this throws before anything is tracked.
        Intrinsics.checkNotNull(str);
        SendPageViewCommand trackPageViewCommandWithCategory = TrackingCommandFactory.getTrackPageViewCommandWithCategory(str, adId, AnalyticsPageType.ORDER_PAGE);
        // The factory can return null, and in that case no page view is sent.
        if (trackPageViewCommandWithCategory != null) {
            Component.INSTANCE.getAnalyticsTracker().sendPageView(trackPageViewCommandWithCategory);
        }
    }
}
