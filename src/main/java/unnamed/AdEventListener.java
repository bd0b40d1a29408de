/*
 * Callbacks for an ad being opened, closed, clicked and shown as an impression.
 */
package unnamed;

public interface AdEventListener {
    void onAdClosed();

    void onAdOpened();

    void reportAdClicked();

    void reportAdImpression();
}
