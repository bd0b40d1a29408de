/*
 * Binds a list of SearchParams into recycler rows for the saved and recent searches screen. Each
 * row gets an icon chosen by the kind of search, up to two lines of text and a star that saves or
 * deletes the search. When the list is empty, the overridden empty-state hooks show a loading view
 * until the search history controller reports its data loaded, and then either a login prompt or a
 * no-searches message, depending on login state. Both the star and the empty row send logged-out
 * users to the login options dialog. A logged-in star tap starts a background API call and shows a
 * waiting dialog.
 */
package nl.brisabex.android.features.placing.mymp.savedsearch;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.appresources.R;
import com.evtetec.android.core.datamodel.MpCategory;
import com.evtetec.android.core.ui.activity.MpFragmentActivity;
import com.evtetec.android.core.ui.adapter.RecyclerViewItemClickListener;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import com.evtetec.android.core.utils.MpCategoryLogoDrawableProvider;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.RecentSearchesRepo;
import nl.brisabex.android.features.placing.mymp.core.MyMpItemViewHolder;
import nl.brisabex.android.features.placing.mymp.core.MyMpItemsAdapter;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import nl.brisabex.android.utils.CategoryCache;
import nl.brisabex.android.utils.analytics.AnalyticsSearchHistory;

import org.koin.java.KoinJavaComponent;

public class SearchHistoryListAdapter extends MyMpItemsAdapter<SearchParams> {

    /**
     * Turns a category's level, its id and its parent's id into a logo resource. Only setImage
     * uses it, and only for browse searches.
     */
    private MpCategoryLogoDrawableProvider drawableProvider;
    /**
     * Resolves a browse search's main category id to a cached category. An uncached id gives null,
     * and setImage then falls back to the generic browse icon.
     */
    private final CategoryCache categoryCache;

    public SearchHistoryListAdapter(Context context, CategoryCache categoryCache, RecyclerViewItemClickListener listener, List<SearchParams> data,
                                    MpCategoryLogoDrawableProvider drawableProvider) {
        super(context, data, listener);
        this.drawableProvider = drawableProvider;
        this.categoryCache = categoryCache;
    }

    @Override
    protected int getItemLayoutId() {
        return nl.brisabex.android.R.layout.recent_search_list_item;
    }

    @Override
    protected void displayEmptyState(MyMpItemViewHolder viewHolder) {
        // While history is still loading, a loading view takes the place of any empty-state
        // message, so a list that has not loaded yet is never shown as having no searches.
        if (!MpApplication.getInstance().getSearchHistoryController().isDataLoaded()) {
            showLoadingView(viewHolder);
        } else {
            hideLoadingView(viewHolder);
            // A logged-out user gets a login message and a login button label. A logged-in user
            // gets the no-searches message with the slogan as subtitle, and EMPTY_STRING_ID is
            // passed in place of a button label.
            if (!MpDataModel.getInstance().isUserLoggedIn()) {
                viewHolder.setNoItemsState(R.string.myMpLoginToSeeSavedSearches, MultiScreenHelper.EMPTY_STRING_ID, com.evtetec.android.core.designsystemtokens.R.drawable.search_white);
                viewHolder.setNoItemsButtonText(R.string.login);
            } else {
                viewHolder.setNoItemsState(R.string.myMpNoRecentSearches, R.string.tenantMarketingSlogan, com.evtetec.android.core.designsystemtokens.R.drawable.search_white);
                viewHolder.setNoItemsButtonText(MultiScreenHelper.EMPTY_STRING_ID);
            }
        }
    }

    /**
     * The checks run in a fixed order: SOI first, then browse, then everything else gets the
     * generic search icon. For example, a browse search whose main category is not in the cache
     * gets home_browse.
     */
    private void setImage(MyMpItemViewHolder holder, SearchParams search) {
        if (search.isSoiSearch()) {
            holder.getImageView().setBackground(AppCompatResources.getDrawable(context, com.evtetec.android.core.designsystemtokens.R.drawable.home_mymp));
        } else if (search.isBrowse()) {
            MpCategory cachedCategory = categoryCache.getCachedCategory(search.getMainCategoryId());
            if (cachedCategory != null) {
                // The provider is given the cached category's L1 flag, its own id and its parent's
                // id.
                int imageId = drawableProvider.getLogoDrawableResource(cachedCategory.isL1(), cachedCategory.categoryId, cachedCategory.getParentCategory().categoryId);
                // Only a positive resource id from the provider is applied. Otherwise the
                // generic browse icon is shown.
                if (imageId > 0) {
                    holder.getImageView().setBackground(AppCompatResources.getDrawable(context, imageId));
                } else {
                    holder.getImageView().setBackground(AppCompatResources.getDrawable(context, com.evtetec.android.core.designsystemtokens.R.drawable.home_browse));
                }
            } else {
                holder.getImageView().setBackground(AppCompatResources.getDrawable(context, com.evtetec.android.core.designsystemtokens.R.drawable.home_browse));
            }
        } else {
            holder.getImageView().setBackground(AppCompatResources.getDrawable(context, com.evtetec.android.core.designsystemtokens.R.drawable.home_search));
        }
    }

    @Override
    protected void displayItem(MyMpItemViewHolder viewHolder, final int position) {
        // A missing display string becomes "". For example, a one-element array sets only the
        // title and leaves the subtitle as an empty string.
        final SearchParams search = getItem(position);
        String firstDisplayString = "";
        String secondDisplayString = "";

        setImage(viewHolder, search);

        String[] displayStrings = search.getDisplayStrings();
        if (displayStrings.length > 0) {
            firstDisplayString = displayStrings[0];
        }
        if (displayStrings.length > 1) {
            secondDisplayString = displayStrings[1];
        }

        viewHolder.getTitle().setText(firstDisplayString);
        viewHolder.setSubtitle(secondDisplayString);

        // The star shows the saved state at bind time. It is refreshed only when the row is bound
        // again.
        if (search.isSavedSearch()) {
            viewHolder.getSavedSearchIcon().setImageResource(com.evtetec.android.core.designsystemtokens.R.drawable.star_filled_action_bar);
        } else {
            viewHolder.getSavedSearchIcon().setImageResource(com.evtetec.android.core.designsystemtokens.R.drawable.star_action_bar);
        }
        // The listener is replaced on every bind. A recycled view therefore always toggles the
        // search bound here and never a search from an earlier row.
        viewHolder.getSavedSearchIcon().setOnClickListener(view -> handleSaveSearchToggle(search));

        // The row's selected state comes from the base adapter's isSelected for this position.
        viewHolder.getContentView().setSelected(isSelected(position));
    }

    /**
     * A logged-out user gets the login dialog, with a bundle carrying the "login_fragment" flag
     * and the search under "SearchParams". A logged-in user gets a delete if the search is
     * currently saved and a save otherwise. Each path starts the background call first and then
     * shows a waiting dialog. Context is cast to MpFragmentActivity, so the adapter must be built
     * with such an activity, or the cast throws at click time.
     */
    private void handleSaveSearchToggle(SearchParams search) {
        if (!MpDataModel.getInstance().isUserLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("login_fragment", true);
            bundle.putSerializable("SearchParams", search);
            LoginOptionsDialogFragment.showWithMessage(((MpFragmentActivity)context).getSupportFragmentManager(),
                    context.getResources().getString(R.string.saveSavedSearchLoginText), bundle);
        } else {
            if (search.isSavedSearch()) {
                AnalyticsSearchHistory.trackEvent("SaveSearchDeleteAttempt");
                ApiProvider.getInstance().getMergedApi().deleteSavedSearchInBackground(search);
                WaitingDialogFragment.showWaitingDialog((MpFragmentActivity) context, context.getString(R.string.savedSearchDeleting));
                // A search without an id is added to the recent searches again.
                if (TextUtils.isEmpty(search.id)) {
                    ((RecentSearchesRepo) KoinJavaComponent.get(RecentSearchesRepo.class)).addRecentSearch(search);
                }
            } else {
                AnalyticsSearchHistory.trackEvent("SaveSearchAttempt");
                ApiProvider.getInstance().getMergedApi().saveSearch(search);
                WaitingDialogFragment.showWaitingDialog((MpFragmentActivity) context, context.getString(R.string.savedSearchSaving));
            }
        }
    }

    @Override
    protected void initEmptyState(MyMpItemViewHolder viewHolder) {
        // A tap on the empty-state row opens the default login dialog only when logged out; a
        // logged-in tap does nothing. Context must be a FragmentActivity for the cast to succeed.
        viewHolder.itemView.setOnClickListener(v -> {
            FragmentActivity activity = (FragmentActivity)context;
            if (!MpDataModel.getInstance().isUserLoggedIn()) {
                LoginOptionsDialogFragment.showWithDefaultMessage(activity.getSupportFragmentManager());
            }
        });
    }
}
