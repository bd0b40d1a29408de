/*
 * Collects fixed integer identifiers for job intent services, one constant per job. All values are
 * compile-time ints, and the companion carries no state.
 */
package unnamed;

import androidx.compose.runtime.internal.StabilityInferred;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class JobIntentServiceIds {

	public static final int $stable = 0;

	/**
	 * All values here are distinct. The numbers 1003 and 1005 are not assigned in this class.
	 */
	public static final int REQUIRED_AT_STARTUP_JOB_INTENT_SERVICE = 1000;
	public static final int APP_INITIALIZER_JOB_INTENT_SERVICE = 1001;
	public static final int CATEGORIES_JOB_INTENT_SERVICE = 1002;
	public static final int RESERVE_AD_SERVICE = 1004;
	public static final int FAVORITE_SYNCING_JOB_INTENT_SERVICE = 1006;
	public static final int DELETE_SEARCHES_JOB_INTENT_SERVICE = 1007;

	@NotNull
	public static final Companion Companion = new Companion(null);

	/**
	 * Has no fields or methods. The public constructor takes a marker argument only to reach the
	 * private one.
	 */
	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}
	}
}
