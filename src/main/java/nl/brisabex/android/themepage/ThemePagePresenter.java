/*
 * Fetches recommended items for one category and hands them to the attached view. attachView
 * starts the request at once, and detachView cancels it and drops the view. A failure is reported
 * only if the call was not cancelled. Item clicks look up the list from the last reply, so a reply
 * has to have arrived first.
 */
package nl.brisabex.android.themepage;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.capi.CapiService;
import nl.brisabex.android.datamodel.RecommendedItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ThemePagePresenter implements ThemePageContract.Presenter {
    private ThemePageContract.View view;

    private Call<List<RecommendedItem>> callToCancel;
    private CapiService capiService;
    private int requestSize;
    private int categoryId;
    private List<RecommendedItem> items;

    ThemePagePresenter(int categoryId, int requestSize, CapiService capiService) {
        this.categoryId = categoryId;
        this.capiService = capiService;
        setRequestSize(requestSize);
    }

    private void onReceivedRecommendedItems(@Nullable List<RecommendedItem> items) {
        // A null body, as Retrofit gives for a non-success response, is treated like an empty
        // list, so the view shows an empty grid rather than a failure.
        if(items == null || items.isEmpty()) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        view.showRecommendedItems(this.items);
    }

    private void requestL2s() {
        // The call is kept so that detachView can cancel it; the category id is sent as a string.
        callToCancel = capiService.getRecommendedItemsForL1(Integer.toString(categoryId), requestSize);

        callToCancel.enqueue(new Callback<List<RecommendedItem>>() {
            @Override
            public void onResponse(Call<List<RecommendedItem>> call, Response<List<RecommendedItem>> response) {
                onReceivedRecommendedItems(response.body());
            }

            @Override
            public void onFailure(Call<List<RecommendedItem>> call, Throwable t) {
                // Cancelling from detachView also ends here, and is skipped so that a closed
                // screen is not told to redirect.
                if(!call.isCanceled()) {
                    view.onFailedToGetRecommendedItems();
                }
            }
        });
    }

    private void setRequestSize(int requestSize) {
        this.requestSize = requestSize;
    }

    @Override
    public void attachView(ThemePageContract.View view) {
        this.view = view;
        requestL2s();
    }

    @Override
    public void detachView() {
        if(callToCancel != null && !callToCancel.isCanceled()) {
            callToCancel.cancel();
        }
        this.view = null;
    }

    @Override
    public void onClickAllL2sButton() {
        view.showAllL2s();
    }

    @Override
    public void onRecommendedItemClicked(int idx) {
        RecommendedItem item = items.get(idx);
        view.openActionLink(item.actionLink);
    }
}
