/*
 * Listener for ad display events: show failures, as typed errors or deprecated strings, and
 * leaving the app.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

public interface AdShowListener extends AdEventListener {
    void onAdFailedToShow(@RecentlyNonNull AdShowError adError);

    @Deprecated
    void onAdFailedToShow(@RecentlyNonNull String str);

    void onAdLeftApplication();
}
