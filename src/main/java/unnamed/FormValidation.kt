package unnamed

/**
 * The outcome of checking a message form: the errors found, one item per field that failed.
 */
object FormValidation {

    sealed class Error {

        /** One failed field; message is the text shown under it. */
        interface Item {
            val message: String?
        }

        /** The message body is missing. */
        data class Message(override val message: String?) : Error(), Item
    }
}
