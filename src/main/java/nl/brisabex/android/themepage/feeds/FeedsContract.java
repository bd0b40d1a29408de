/*
 * Pairs the feed screen with its presenter: View lists what the presenter can make the screen
 * show, and Presenter lists the user and lifecycle events the screen reports. FeedsFragment
 * attaches itself once its grid and presenter exist, and detaches when its view is destroyed.
 */
package nl.brisabex.android.themepage.feeds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import nl.brisabex.android.capi.json.TargetingConfiguration;
import nl.brisabex.android.datamodel.FeedItem;
import nl.brisabex.android.utils.BannerTargetingPosition;

public class FeedsContract {

    public interface View {

        void addScrollListener();

        void addTab(@Nullable String name);

        void onFailedToGetFeeds();

        void removeOnScrollListener();

        void selectPreviousTabIfScreenWasRecreated();

        void showAds(@NonNull List<FeedItem> ads, Map<BannerTargetingPosition, TargetingConfiguration> targetingConfigurations);

        void showLoadingIndicator();

        void showLocationRequiredMessage();

        void showLoginRequiredMessage();

        void showNoAdsFoundMessage();

        void showNoConnectionMessage();

        void showVip(FeedItem ad, String categoryName, String recommendationSource);
    }

    public interface Presenter {

        void attachView(View view);

        void detachView();

        void onAdClicked(int position);

        void onClickActionUpFab();

        void onLocationButtonClicked();

        /**
         * Coordinates are in degrees, taken from an Android Location.
         */
        void onLocationReceived(double lat, double lon);

        void onLoginButtonClicked();

        /**
         * Sent on each scroll event while the last visible row is within two rows of the end, so
         * it can repeat many times.
         */
        void onNearlyScrolledToBottom();

        void onTabSelected(int position);

        void onUserLoggedIn();
    }
}
