package unnamed

/**
 * Marks the code that handles the result of the upcall screen (request code 17).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
annotation class UpCallResult
