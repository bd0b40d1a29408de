package unnamed

/**
 * Validator that tells whether a value contains a url or an e-mail address,
 * as found by the [PatternDetector]s.
 */
class UrlOrEmailValidator : FieldValidator() {
    private val urlDetector = PatternDetector.forWebsite().setSplit(true)
    private val emailDetector = PatternDetector.forEmail().setSplit(true)

    override fun validate(value: String): FieldValidator.Result = when {
        // Url is checked first, so a value that matches both detectors is reported as Url, never
        // Email.
        urlDetector.getMatchedPart(value) != null -> FieldValidator.Result.Valid.Url
        emailDetector.getMatchedPart(value) != null -> FieldValidator.Result.Valid.Email
        else -> FieldValidator.Result.Invalid
    }
}
