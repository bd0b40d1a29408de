/*
 * Checks a payment's status by posting a StatusRequest through the given HTTP client and decoding
 * the reply as a StatusResponse. It sends the token alongside the request, and the call is a
 * Kotlin suspend function seen from Java.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import com.adyen.checkout.components.core.internal.data.model.StatusRequest;
import com.adyen.checkout.components.core.internal.data.model.StatusResponse;
import com.adyen.checkout.core.internal.data.api.HttpClient;
import com.adyen.checkout.core.internal.data.api.HttpClientExtKt;

import java.util.Map;

import kotlin.collections.MapsKt;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class PaymentStatusClient {

    @NotNull
    private final HttpClient httpClient;

    public PaymentStatusClient(@NotNull HttpClient httpClient) {
        KotlinIntrinsics.checkNotNullParameter(httpClient, "httpClient");
        this.httpClient = httpClient;
    }

    @Nullable
    public final Object checkStatus$components_core_release(@NotNull String token, @NotNull StatusRequest statusRequest, @NotNull Continuation<? super StatusResponse> continuation) {
        // A one-entry map that holds the token under the key "token" and is handed to post with
        // the request body.
        Map map = MapsKt.mapOf(Tuples.to("token", token));
        // Under the suspend-function convention, the trailing Continuation receives the result, so
        // the method returns either the response or a suspension marker, which is why its type is
        // Object.
        return HttpClientExtKt.post(this.httpClient, "services/PaymentInitiation/v1/status", statusRequest, StatusRequest.SERIALIZER, StatusResponse.SERIALIZER, map, continuation);
    }
}
