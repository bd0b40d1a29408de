/*
 * Closed set of submission outcomes: dismissed, loading, success, an error with a display message
 * and optional HTTP and backend codes, or submitted with a reason.
 */
package unnamed

public sealed class SubmitResult {
    public object Dismissed : SubmitResult()

    public class Error(
        public var displayErrorMessage: String,
        public var httpErrorCode: Int? = null,
        public var bffErrorCode: String? = null
    ) : SubmitResult()

    public object Loading : SubmitResult()

    public object Success : SubmitResult()

    public data class Submitted(
        public var reason: String,
        public var subReason: String? = null
    ) : SubmitResult()
}
