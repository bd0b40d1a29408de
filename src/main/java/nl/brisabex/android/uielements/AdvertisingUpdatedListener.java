/*
 * Single-method callback through which implementers receive an integer status code.
 */
package nl.brisabex.android.uielements;

public interface AdvertisingUpdatedListener {

    void adsenseStatusChanged(int statusCode);
}
