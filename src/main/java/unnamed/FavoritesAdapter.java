package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.base.settings.HzUserSettings;
import com.evtetec.android.feature.mympvertical.Resources2;
import com.evtetec.android.feature.mympvertical.core.PartialAdsListAdapter;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.adapter.MyMpItemViewHolder;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.service.MyFavoritesController;
import nl.brisabex.android.utils.CategoryCache;

/**
 * Lists the user's favourite ads, with a compare checkbox on cars when comparing is available.
 */
public class FavoritesAdapter extends PartialAdsListAdapter {

    private final MyFavoritesController favoritesController;
    private final HzUserSettings userSettings;
    private final CategoryCache categoryCache;
    private final LoginOptionsDialogFactory loginOptionsDialogFactory;
    private final CompareCheckListener compareCheckListener;
    private boolean compareCheckBoxesEnabled = true;

    public <L extends nl.brisabex.android.fragment.RecyclerViewItemClickListener<PartialAd> & CompareCheckListener> FavoritesAdapter(
            Context context, LoginOptionsDialogFactory loginOptionsDialogFactory, CategoryCache categoryCache,
            HzUserSettings userSettings, MyFavoritesController favoritesController, L listener, List<PartialAd> items,
            boolean carCompareAvailable) {
        super(context, favoritesController.getItems() == null ? new ArrayList<>() : items, listener);
        this.favoritesController = favoritesController;
        this.userSettings = userSettings;
        this.categoryCache = categoryCache;
        this.loginOptionsDialogFactory = loginOptionsDialogFactory;
        // carCompareAvailable is the controller's answer before its items load; each bind asks it again.
        this.compareCheckListener = listener;
    }

    /** Unchecked boxes can be checked only while this is on (the compare limit is not reached). */
    public void setCompareCheckBoxesEnable(boolean enabled) {
        if (compareCheckBoxesEnabled != enabled) {
            compareCheckBoxesEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void displayItem(MyMpItemViewHolder holder, int position) {
        PartialAd ad = items.get(position);
        holder.setGlassPainVisibility(!ad.isPublished);
        setImageForAd(holder, ad);
        holder.setTitle(ad.title);
        holder.setPrice(ad.getDisplayPrice());
        holder.setHighestBidLabelVisibility(false);
        holder.setHighestBidValueVisibility(false);

        holder.getCategoryLabel().setVisibility(View.GONE);
        if (currentSortOrder.equals(SortOrder.CATEGORY)) {
            PartialAd previousItem = getPreviousVisibleItem(position);
            if (previousItem == null || previousItem.categoryId != ad.categoryId) {
                holder.getCategoryLabel().setVisibility(View.VISIBLE);
                MpCategory cachedCategory = categoryCache.getCachedCategory(ad.categoryId);
                TextView categoryLabelL1 = holder.itemView.findViewById(Resources2.id.categoryLabelL1);
                categoryLabelL1.setText(cachedCategory.getParentCategory().getName());
                TextView categoryLabelL2 = holder.itemView.findViewById(Resources2.id.categoryLabelL2);
                categoryLabelL2.setText(cachedCategory.getName());
            }
        }
        if (ad.adAddress != null && !TextUtils.isEmpty(ad.adAddress.city)) {
            holder.getLocation().setVisibility(View.VISIBLE);
            holder.getLocation().setText(ad.adAddress.city);
        } else {
            holder.getLocation().setVisibility(View.INVISIBLE);
        }

        CompoundButton compare = holder.itemView.findViewById(Resources2.id.compareCheckbox);
        if (compare != null) {
            compare.setOnCheckedChangeListener(null);
            boolean show = favoritesController.isCarCompareAvailable() && PartialAdKt.isCar(ad);
            compare.setVisibility(show ? View.VISIBLE : View.GONE);
            compare.setChecked(ad.isCompareChecked);
            compare.setEnabled(ad.isCompareChecked || compareCheckBoxesEnabled);
            compare.setOnCheckedChangeListener((button, checked) -> {
                ad.isCompareChecked = checked;
                compareCheckListener.onCompareCheck(favoritesController.getCompareCheckedCount(), checked);
            });
        }
        holder.getContentView().setSelected(isSelected(position));
    }

    @Override
    protected void displayEmptyState(MyMpItemViewHolder holder) {
        // Loading until the controller has data; then a login prompt for logged-out users or the
        // no-favourites message.
        if (!favoritesController.isDataLoaded()) {
            showLoadingView(holder);
        } else {
            hideLoadingView(holder);
            if (!userSettings.isUserLoggedIn()) {
                holder.setNoItemsState(CoreResources.StringIds.myMpLoginToSeeFavorites, ResourceConstants.EMPTY_STRING_ID, IconResources.Drawables.star);
                holder.setNoItemsButtonText(CoreResources.StringIds.login);
            } else {
                holder.setNoItemsState(CoreResources.StringIds.myMpNoFavorites, CoreResources.StringIds.myMpNoFavoritesSubtext, IconResources.Drawables.star);
                holder.setNoItemsButtonText(ResourceConstants.EMPTY_STRING_ID);
            }
        }
    }

    @Override
    protected void initEmptyState(MyMpItemViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            if (!userSettings.isUserLoggedIn()) {
                loginOptionsDialogFactory.showWithDefaultMessage(((FragmentActivity) context).getSupportFragmentManager());
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return Resources2.layout.my_favorite_and_bid_list_item;
    }
}
