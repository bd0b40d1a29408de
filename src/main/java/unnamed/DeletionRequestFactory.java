package unnamed;

import android.adservices.measurement.DeletionRequest;

/** Creates builders for {@link DeletionRequest}. */
public final class DeletionRequestFactory {

    /** Creates a builder for {@link DeletionRequest}. */
    public static DeletionRequest.Builder createDeletionRequestBuilder() {
        // Returns a new, unconfigured builder on every call; callers set fields and build.
        return new DeletionRequest.Builder();
    }
}
