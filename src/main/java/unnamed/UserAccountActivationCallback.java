/*
 * Turns the result of a user-identity API call into a sticky account-activated event on the app
 * event bus. The event carries the response, an empty error, or the network error.
 */
package unnamed;

import com.evtetec.android.core.datamodel.api.UserIdentityResponse;
import com.evtetec.android.core.eventbus.UserAccountActivatedEvent;
import com.evtetec.android.core.networking.MpNetworkError;

@InferredStability(parameters = 1)
public final class UserAccountActivationCallback extends ApiCallback<UserIdentityResponse> {
    public static final int $stable = 0;

    @Override
    public void onSuccess(@NeverNull ApiCall<UserIdentityResponse> call, @MaybeNull UserIdentityResponse userIdentityResponse, boolean z) {
        KotlinIntrinsics.checkNotNullParameter(call, "call");
        if (userIdentityResponse != null) {
            // Posting sticky keeps the latest event for subscribers that register after the call
            // has finished.
            AppEventBus.getDefault().postSticky(new UserAccountActivatedEvent().setUserIdentityResponse(userIdentityResponse));
        } else {
            // A success with a null body is reported as an error with an empty message, not as a
            // success.
            AppEventBus.getDefault().postSticky(new UserAccountActivatedEvent().setError(""));
        }
    }

    @Override
    public void onError(@NeverNull ApiCall<UserIdentityResponse> call, @NeverNull MpNetworkError mpNetworkError) {
        KotlinIntrinsics.checkNotNullParameter(call, "call");
        KotlinIntrinsics.checkNotNullParameter(mpNetworkError, "error");
        AppEventBus.getDefault().postSticky(new UserAccountActivatedEvent().setNewApiError(mpNetworkError));
    }
}
