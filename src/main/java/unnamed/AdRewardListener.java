/*
 * Adds callbacks for a failure to show, an earned reward, and video start and completion.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

public interface AdRewardListener extends AdEventListener {
    void onAdFailedToShow(@RecentlyNonNull AdError adError);

    /**
     * Older failure callback that takes only a message string instead of an AdError.
     */
    @Deprecated
    void onAdFailedToShow(@RecentlyNonNull String message);

    void onUserEarnedReward(@RecentlyNonNull RewardItem rewardItem);

    void onVideoComplete();

    void onVideoStart();
}
