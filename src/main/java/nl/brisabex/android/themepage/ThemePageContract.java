/*
 * Defines how the theme page's presenter and screen talk: the screen hands over clicks and attach
 * or detach calls, and the presenter sends back items, failures and navigation.
 */
package nl.brisabex.android.themepage;

import androidx.annotation.NonNull;

import java.util.List;

import nl.brisabex.android.datamodel.RecommendedItem;

class ThemePageContract {
    interface Presenter {
        void onClickAllL2sButton();

        void onRecommendedItemClicked(int idx);

        void attachView(View view);

        void detachView();
    }

    interface View {
        void openActionLink(String url);

        void onFailedToGetRecommendedItems();

        void showAllL2s();

        void showRecommendedItems(@NonNull List<RecommendedItem> items);
    }
}
