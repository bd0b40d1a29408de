/*
 * Event-bus event (an MpEvent) that carries the outcome of placing an ad: the payment setup data,
 * the last payment made, the payment result, who triggered it and the ad status. Callers fill it
 * in through setters before it is posted. setPaymentResult and setSyiAdStatus return the event so
 * they can be chained, while the other setters return nothing. The two nested holders keep the
 * payment details: LastPaymentData is Serializable with final fields, and InitPaymentData compares
 * by value over part of its fields.
 */
package nl.brisabex.android.event;

import nl.brisabex.android.fragment.PaymentOrigin;
import nl.brisabex.android.capi.json.Order;
import com.evtetec.android.core.eventbus.MpEvent;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import nl.brisabex.android.capi.json.PaymentResult;
import nl.brisabex.android.datamodel.PartialSyiAd;

import androidx.annotation.Nullable;

public class AdPlacedResultEvent extends MpEvent {

    private InitPaymentData initPaymentData;
    private LastPaymentData lastPaymentData;
    private PaymentResult paymentResult;
    @Nullable
    private PaymentOrigin paymentOrigin;
    private PartialSyiAd.SyiAdStatus syiAdStatus;

    public InitPaymentData getInitPaymentData() {
        return initPaymentData;
    }

    public LastPaymentData getLastPaymentData() {
        return lastPaymentData;
    }

    /**
     * PaymentOrigin is "who" created this event
     */
    @Nullable
    public PaymentOrigin getPaymentOrigin() {
        return paymentOrigin;
    }

    public PaymentResult getPaymentResult() {
        return paymentResult;
    }

    public PartialSyiAd.SyiAdStatus getSyiAdStatus() {
        return syiAdStatus;
    }

    public void setInitPaymentData(final InitPaymentData initPaymentData) {
        this.initPaymentData = initPaymentData;
    }

    public void setLastPaymentData(final LastPaymentData lastPaymentData) {
        this.lastPaymentData = lastPaymentData;
    }

    public void setPaymentOrigin(final PaymentOrigin paymentOrigin) {
        this.paymentOrigin = paymentOrigin;
    }

    /**
     * Returns this so the result and status can be set in one expression, e.g.
     * event.setPaymentResult(r).setSyiAdStatus(s).
     */
    public AdPlacedResultEvent setPaymentResult(final PaymentResult paymentResult) {
        this.paymentResult = paymentResult;
        return this;
    }

    public AdPlacedResultEvent setSyiAdStatus(final PartialSyiAd.SyiAdStatus adStatus) {
        this.syiAdStatus = adStatus;
        return this;
    }

    public static class LastPaymentData implements Serializable {
        public final String paymentType;
        public final String paymentMethod;
        public final boolean isFeatureInvolved;
        /**
         * Boxed, so unlike the other fields it can hold null.
         */
        public final Integer rsDuration;

        public LastPaymentData(final String paymentType,
                               final String paymentMethod,
                               final boolean isFeatureInvolved,
                               final Integer rsDuration) {
            this.paymentType = paymentType;
            this.paymentMethod = paymentMethod;
            this.isFeatureInvolved = isFeatureInvolved;
            this.rsDuration = rsDuration;
        }
    }

    public static class InitPaymentData {
        public final Order order;
        public final List<com.adyen.checkout.components.model.paymentmethods.PaymentMethod> paymentMethodsAdyen;
        public final boolean ocpBlocked;
        public final boolean featuresInvolved;
        public final long partialAdId;
        /** The payment methods of the order as the app's payment screen lists them (set by the SYI-v2 form). */
        public List<nl.brisabex.android.datamodel.chat.payment.PaymentMethod> paymentMethods;

        public InitPaymentData(final Order order,
                               @Nullable final List<com.adyen.checkout.components.model.paymentmethods.PaymentMethod> paymentMethodsAdyen,
                               final boolean isOcpBlocked,
                               final boolean featuresInvolved,
                               final long partialAdId) {
            this.order = order;
            this.paymentMethodsAdyen = paymentMethodsAdyen;
            this.ocpBlocked = isOcpBlocked;
            this.featuresInvolved = featuresInvolved;
            this.partialAdId = partialAdId;
        }

        @Override
        public boolean equals(@Nullable final Object o) {
            // Equality covers order, ocpBlocked, featuresInvolved and partialAdId only, so two
            // instances with the same order but different Adyen method lists compare equal.
            if (this == o) return true;
            // Comparing getClass instead of using instanceof means a subclass instance never
            // equals an InitPaymentData.
            if (o == null || getClass() != o.getClass()) return false;
            InitPaymentData that = (InitPaymentData) o;
            return ocpBlocked == that.ocpBlocked
                    && featuresInvolved == that.featuresInvolved
                    && partialAdId == that.partialAdId
                    && Objects.equals(order, that.order);
        }

        @Override
        public int hashCode() {
            // Hashes exactly the fields equals compares, so equal instances always produce the
            // same hash code, as hash-based collections require.
            return Objects.hash(order, ocpBlocked, featuresInvolved, partialAdId);
        }
    }
}
