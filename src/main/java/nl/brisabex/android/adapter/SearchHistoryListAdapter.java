/*
 * Shows search history entries, each with a type icon, a title and subtitle, and a star that saves
 * or unsaves the search. Star taps go through handleSaveSearchToggle. Logged-out users get a login
 * dialog carrying the search for the next action. Logged-in users start a background save or
 * delete on the merged API and see a waiting dialog. The empty state waits for the search history
 * controller's loaded flag, then shows a login prompt or a no-recent-searches message.
 */
package nl.brisabex.android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import androidx.fragment.app.FragmentActivity;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.RecyclerViewItemClickListener;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.utils.analytics.AnalyticsSearchHistory;

public class SearchHistoryListAdapter extends MyMpItemsAdapter<SearchParams> {
    public SearchHistoryListAdapter(final Context context, final RecyclerViewItemClickListener itemClickListener, final List<SearchParams> items) {
        super(context, items, itemClickListener);
    }

    @Override
    protected void displayEmptyState(MyMpItemViewHolder holder) {
        // Until the search history controller reports its data loaded, only the loading view is
        // shown. The login and empty messages come after that.
        final boolean myAdsDataLoaded = MpApplication.getInstance().getSearchHistoryController().isDataLoaded();
        if (!myAdsDataLoaded) {
            showLoadingView(holder);
        } else {
            hideLoadingView(holder);

            boolean isLoggedIn = MpDataModel.isUserLoggedIn();
            if (!isLoggedIn) {
                holder.setNoItemsState(R.string.myMpLoginToSeeSavedSearches, -1, R.drawable.search_white);
                holder.setNoItemsButtonText(R.string.login);
            } else {
                holder.setNoItemsState(R.string.myMpNoRecentSearches, R.string.tenantMarketingSlogan, R.drawable.search_white);
                holder.setNoItemsButtonText(-1);
            }
        }
    }

    @Override
    protected void displayItem(MyMpItemViewHolder holder, int position) {
        SearchParams item = getItem(position);

        setImage(holder, item);

        String title = "";
        String subtitle = "";

        // The first display string becomes the title and the second the subtitle, each falling
        // back to an empty string. For example, a one-element array gives that element as the
        // title and a blank subtitle; an empty array gives two blanks.
        final String[] displayStrings = item.getDisplayStrings();
        if (displayStrings.length > 0) {
            title = displayStrings[0];
        }

        if (displayStrings.length > 1) {
            subtitle = displayStrings[1];
        }
        holder.getTitle().setText(title);
        holder.setSubtitle(subtitle);

        // Filled star for saved searches, outline star otherwise. It is set on every bind because
        // holders are reused.
        if (item.isSavedSearch()) {
            holder.getSavedSearchIcon().setImageResource(R.drawable.star_filled);
        } else {
            holder.getSavedSearchIcon().setImageResource(R.drawable.star);
        }
        // The listener is replaced on each bind and captures this row's item, so a reused view
        // toggles the search it currently shows.
        holder.getSavedSearchIcon().setOnClickListener(v -> handleSaveSearchToggle(item));

        holder.getContentView().setSelected(isSelected(position));
    }

    private void handleSaveSearchToggle(SearchParams item) {
        boolean isLoggedIn = MpDataModel.isUserLoggedIn();
        if (!isLoggedIn) {
            // The bundle carries a login_fragment flag and the serialized search. It goes to the
            // login dialog as next-action parameters, along with the save prompt.
            final Bundle nextActionParams = new Bundle();
            nextActionParams.putBoolean("login_fragment", true);
            nextActionParams.putSerializable("SearchParams", item);
            // This cast needs an MpFragmentActivity, while the empty-state tap needs a
            // FragmentActivity.
            final MpFragmentActivity loginOptionsActivity = (MpFragmentActivity) context;
            String savePrompt = context.getResources().getString(R.string.saveSavedSearchLoginText);
            LoginOptionsDialogFragment.showWithMessage(loginOptionsActivity.getSupportFragmentManager(), savePrompt, nextActionParams);
        } else {
            // A saved search is deleted and any other is saved. Each path logs an analytics
            // attempt, starts the API call and shows a waiting dialog, which needs the context to
            // be an MpFragmentActivity.
            if (item.isSavedSearch()) {
                AnalyticsSearchHistory.trackEvent("SaveSearchDeleteAttempt");
                ApiProvider.getInstance().getMergedApi().deleteSavedSearchInBackground(item);
                WaitingDialogFragment.showWaitingDialog((MpFragmentActivity) context, context.getString(R.string.savedSearchDeleting));
                // A saved search with an empty id is also added to the recent searches at once,
                // alongside the background delete.
                if (TextUtils.isEmpty(item.id)) {
                    MpDataModel.getInstance().addRecentSearch(item);
                }
            } else {
                AnalyticsSearchHistory.trackEvent("SaveSearchAttempt");
                ApiProvider.getInstance().getMergedApi().saveSearch(item);
                WaitingDialogFragment.showWaitingDialog((MpFragmentActivity) context, context.getString(R.string.savedSearchSaving));
            }
        }
    }

    private void setImage(MyMpItemViewHolder holder, SearchParams item) {
        // Chooses a background drawable in order: SOI searches get the home icon, then browse
        // entries, then everything else gets the search icon. A browse entry uses its main
        // category's logo only when the category is in the cache and the logo resource id is above
        // zero. Otherwise it uses the generic browse icon.
        if (item.isSoiSearch()) {
            holder.getImage().setBackground(AppCompatResources.getDrawable(context, R.drawable.home_mymp));
        } else if (item.isBrowse()) {
            final MpCategory category = MpApplication.categoryCache.getCachedCategory(item.getMainCategoryId());
            if (category != null && category.getLogoDrawableResource() > 0) {
                holder.getImage().setBackground(AppCompatResources.getDrawable(context, category.getLogoDrawableResource()));
            } else {
                holder.getImage().setBackground(AppCompatResources.getDrawable(context, R.drawable.home_browse));
            }
        } else {
            holder.getImage().setBackground(AppCompatResources.getDrawable(context, R.drawable.home_search));
        }
    }

    @Override
    protected void initEmptyState(MyMpItemViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            // Logged-in taps do nothing; only logged-out users get the default login dialog.
            final FragmentActivity loginOptionsActivity = (FragmentActivity) context;
            boolean isLoggedIn = MpDataModel.isUserLoggedIn();
            if (!isLoggedIn) {
                LoginOptionsDialogFragment.showWithDefaultMessage(loginOptionsActivity.getSupportFragmentManager());
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.recent_search_list_item;
    }
}
