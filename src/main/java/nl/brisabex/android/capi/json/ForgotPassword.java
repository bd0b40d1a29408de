/*
 * JSON body holding only the email address for a forgotten-password request.
 */
package nl.brisabex.android.capi.json;

public class ForgotPassword {
    public String email;
}
