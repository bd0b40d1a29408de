/*
 * Models the result of a phone-number submission: each case keeps the full number, and only
 * Invalid carries an error message.
 */
package nl.brisabex.android.datamodel.newapi

sealed class SendPhoneNumberFor2FAResponse(val fullPhoneNumber: String){

    class Success(fullPhoneNumber: String) : SendPhoneNumberFor2FAResponse(fullPhoneNumber)
    class Error(fullPhoneNumber: String) : SendPhoneNumberFor2FAResponse(fullPhoneNumber)
    class Invalid(fullPhoneNumber: String, val errorMessage: String) : SendPhoneNumberFor2FAResponse(fullPhoneNumber)
}
