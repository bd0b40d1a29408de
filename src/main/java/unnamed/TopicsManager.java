/*
 * Abstract entry point for fetching topics. A static obtain picks an implementation from the
 * version reported by SdkVersion, or returns null. getTopics takes a Continuation for the
 * TopicsResponse and returns an Object result.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public abstract class TopicsManager {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @JvmStatic
    @SuppressLint({"NewApi", "ClassVerificationFailure"})
    @Nullable
    public static final TopicsManager obtain(@NotNull Context context) {
        return Companion.obtain(context);
    }

    @PermissionRequired("android.permission.ACCESS_ADSERVICES_TOPICS")
    @Nullable
    public abstract Object getTopics(@NotNull TopicsRequest topicsRequest,
                                     @NotNull Continuation<? super TopicsResponse> continuation);

    public static final class Companion {


        /**
         * The marker argument is ignored; the call only forwards to the private constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @JvmStatic
        @SuppressLint({"NewApi", "ClassVerificationFailure"})
        @Nullable
        public final TopicsManager obtain(@NotNull Context context) {
            TopicsManager manager;
            KotlinIntrinsics.checkNotNullParameter(context, "context");
            // Version 5 or higher gets Api33TopicsManager, exactly 4 gets Api31TopicsManager, and
            // anything lower yields null. For example, version 3 returns null, so callers must
            // handle a null manager.
            if (SdkVersion.INSTANCE.version() >= 5) {
                manager = new Api33TopicsManager(context);
            } else {
                manager = SdkVersion.INSTANCE.version() == 4 ? new Api31TopicsManager(context) : null;
            }

            return manager;
        }

        private Companion() {
        }
    }
}
