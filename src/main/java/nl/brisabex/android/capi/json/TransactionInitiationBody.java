/*
 * JSON request body that names the ad by its URN.
 */
package nl.brisabex.android.capi.json;

public class TransactionInitiationBody {
    public String adUrn;
}
