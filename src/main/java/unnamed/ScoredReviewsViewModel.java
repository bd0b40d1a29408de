/*
 * Android ViewModel that forwards a request for the scored reviews of an ad and a user to the
 * reviews API it was built with.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

@StabilityInferred(parameters = 0)
public final class ScoredReviewsViewModel extends ViewModel {
    public static final int $stable = 8;

    @NotNull
    private final ReviewsNewApi reviewsNewApi;

    public ScoredReviewsViewModel(@NotNull ReviewsNewApi reviewsNewApi) {
        Intrinsics.checkNotNullParameter(reviewsNewApi, "reviewsNewApi");
        this.reviewsNewApi = reviewsNewApi;
    }

    public final void getScoredReviews(@NotNull String adId, @NotNull String userId) {
        Intrinsics.checkNotNullParameter(adId, "adId");
        Intrinsics.checkNotNullParameter(userId, "userId");
        // Both ids pass through unchanged; null ids are rejected above before the API is called.
        reviewsNewApi.getScoredReviews(adId, userId);
    }
}
