/*
 * Builds the intents that open the payment screen, each starting from a fresh HzActionIntent with
 * the same custom action string and then adding flags, extras or data for its entry path. The two
 * static builders reach the private helper through the eagerly created singleton, while the cart
 * and redirect builders are instance methods called on that singleton. Each call makes a new
 * intent, so no state is shared between results.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.evtetec.android.core.navigation.HzActionIntent;

import java.io.Serializable;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PaymentIntentFactory {

    @NotNull
    public static final PaymentIntentFactory INSTANCE;

    private PaymentIntentFactory() {
    }

    static {
        PaymentIntentFactory obj = new PaymentIntentFactory();
        INSTANCE = obj;
    }

    private final HzActionIntent openPaymentIntent() {
        return new HzActionIntent("horizon.action.paymentAdyen.open");
    }

    /**
     * Adds FLAG_ACTIVITY_CLEAR_TOP, the params parcelable, a true paymentAfterSyi flag and the bna
     * value, which may be null.
     */
    @JvmStatic
    @NotNull
    public static final Intent openPaymentAfterSyi(@NotNull Parcelable paymentActivityParams, @Nullable Serializable bna) {
        Intrinsics.checkNotNullParameter(paymentActivityParams, "paymentActivityParams");
        Intent intent = PaymentIntentFactory.INSTANCE.openPaymentIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("params", paymentActivityParams).putExtra("paymentAfterSyi", true).putExtra("bna", bna);
        Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
        return intent;
    }

    @NotNull
    public final HzActionIntent openPaymentCart() {
        return this.openPaymentIntent();
    }

    /**
     * Sets the action to ACTION_VIEW and carries the redirect uri as data; SINGLE_TOP lets an
     * instance already on top receive the intent instead of a new one being created.
     */
    @NotNull
    public final Intent openPaymentFromRedirect(@NotNull Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intent intent = this.openPaymentIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setData(uri).setAction("android.intent.action.VIEW").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Intrinsics.checkNotNullExpressionValue(intent, "addFlags(...)");
        return intent;
    }

    @JvmStatic
    @NotNull
    public static final Intent openPayment(@NotNull Parcelable paymentActivityParams) {
        Intrinsics.checkNotNullParameter(paymentActivityParams, "paymentActivityParams");
        Intent intent = PaymentIntentFactory.INSTANCE.openPaymentIntent().putExtra("params", paymentActivityParams);
        Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
        return intent;
    }
}
