/*
 * Reports the outcome of a bid-deletion request by posting one BidDeletedEvent on the default
 * EventBus from whichever callback fires, tagged with the bid id given at construction. A
 * successful response carries the current minimum bid, while a missing response body or a network
 * error produces an event with an error attached instead.
 */
package unnamed;

import com.evtetec.android.core.eventbus.BidDeletedEvent;
import com.evtetec.android.core.networking.MpNetworkError;

@StabilityInferred(parameters = 1)
public final class BidDeletedCallback extends ResponseCallback<BidDeleteResponse> {
    public static final int $stable = 0;
    @NotNull
    private final String bidId;

    public BidDeletedCallback(@NotNull String bidId) {
        Intrinsics.checkNotNullParameter(bidId, "bidId");
        this.bidId = bidId;
    }

    @Override
    public void onSuccess(@NotNull Call<BidDeleteResponse> call, @Nullable BidDeleteResponse data, boolean isCached) {
        BidDeletedEvent bidDeletedEvent;

        Intrinsics.checkNotNullParameter(call, "call");

        // A success with no body is still reported as a failure, so subscribers see an error
        // rather than a bid value.
        if (data != null) {
            bidDeletedEvent = new BidDeletedEvent(data.currentMinimumBid, this.bidId);
        } else {
            BidDeletedEvent bidDeletedEvent2 = new BidDeletedEvent(null, this.bidId, 1, null);
            bidDeletedEvent = bidDeletedEvent2.setError(new MpNetworkError("Error"));
        }
        EventBus.getDefault().post(bidDeletedEvent);
    }

    @Override
    public void onError(@NotNull Call<BidDeleteResponse> call, @NotNull MpNetworkError error) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(error, "error");

        BidDeletedEvent bidDeletedEvent = new BidDeletedEvent(null, this.bidId, 1, null);
        EventBus.getDefault().post(bidDeletedEvent.setError(error));
    }
}
