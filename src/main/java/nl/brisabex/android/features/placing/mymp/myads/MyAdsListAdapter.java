/*
 * Binds the signed-in user's own ads to list rows for the base PartialAdsListAdapter. Each row
 * gets reserve, repost, extend and buy-features actions, images, price, expiry or renewal info,
 * view count, highest bid, active features and a PostNL indicator. Row clicks are ignored while
 * the inherited delete mode is on, and otherwise go to the MyAdOptionsListener given at
 * construction. Empty and footer rows read the shared MyAdsController: the empty row shows a
 * loading view, a login prompt or a place-ad prompt, and a footer appears once the controller
 * reports more than 300 ads.
 */
package nl.brisabex.android.features.placing.mymp.myads;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.datamodel.MpPicture;
import com.evtetec.android.core.labs.AbTestLabels;
import com.evtetec.android.core.ui.adapter.RecyclerViewItemClickListener;
import com.evtetec.android.core.utils.PriceUtils;
import com.evtetec.android.core.utils.formatter.DateFormatter;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.features.placing.core.adfeatures.Feature2;
import nl.brisabex.android.features.placing.core.adfeatures.FeatureFeesActivity;
import nl.brisabex.android.features.placing.core.adfeatures.PaymentOrigin;
import nl.brisabex.android.features.placing.mymp.core.MyMpItemViewHolder;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import nl.brisabex.android.fragment.dialog.PaidExtensionInFreeCategoryDialog;
import nl.brisabex.android.utils.FeaturesHelper;
import nl.brisabex.android.utils.MultiScreenHelper;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class MyAdsListAdapter extends PartialAdsListAdapter {

    private MyAdOptionsListener myAdOptionsListener;

    public MyAdsListAdapter(Context context, MyAdOptionsListener myAdOptionsListener, RecyclerViewItemClickListener recyclerViewItemClickListener, List<PartialAd> myAdData) {
        // A null list is replaced with an empty ArrayList, so the base adapter always gets a list.
        super(context, myAdData == null ? new ArrayList<>() : myAdData, recyclerViewItemClickListener);
        this.myAdOptionsListener = myAdOptionsListener;
    }

    /**
     * True only when the ad has an ExtraImagesSnippet feature and that feature is active. This
     * decides whether setImages shows the extra picture block.
     */
    private boolean hasExtraImagesFeature(PartialAd partialAd) {
        Feature2 feature = partialAd.findFeature(Feature2.ExtraImagesSnippet.class);
        return feature != null && feature.isActive();
    }

    /**
     * Counts the features that are for sale and is true only when exactly one is. A null list
     * gives false, an empty list counts 0 and also gives false, and three features with one for
     * sale give true.
     */
    private boolean onlyOneFeatureAvailable(PartialAd partialAd) {
        if (partialAd.features2 == null) {
            return false;
        }

        int availableFeatures = 0;
        for (Feature2 feature : partialAd.features2) {
            if (feature.isForSale()) {
                availableFeatures++;
            }
        }
        return availableFeatures == 1;
    }

    @SuppressLint("StringFormatInvalid")
    private void setExpireDate(MyMpItemViewHolder holder, PartialAd partialAd) {
        TextView placingDate = holder.getPlacingDate();

        // an ad with a running subscription shows its next renewal date
        PartialAd.RunningSubscriptionInfo runningSubscriptionInfo = partialAd.runningSubscriptionInfo;
        // A running subscription with a renewal date takes priority: the row shows the renewal
        // icon and date, and the expiration colouring below is skipped.
        if (runningSubscriptionInfo != null && runningSubscriptionInfo.nextRenewalDateTime != null) {
            placingDate.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.icon_snippet_runsub), null, null, null);
            placingDate.setText(DateFormatter.getFormattedDateInDutch(partialAd.runningSubscriptionInfo.nextRenewalDateTime));
            placingDate.setTextColor(context.getResources().getColorStateList(R.color.meta_text_with_white_pressed_state));
        } else {
            // Only IN_EXPIRATION and IN_FINAL_EXPIRATION turn the text red. Every other status
            // uses the normal pressed-state colour list.
            switch (partialAd.expirationStatus) {
                case IN_EXPIRATION:
                case IN_FINAL_EXPIRATION:
                    placingDate.setTextColor(context.getResources().getColor(R.color.error));
                    break;
                default:
                    placingDate.setTextColor(context.getResources().getColorStateList(R.color.meta_text_with_white_pressed_state));
            }
            Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.expiration);
            // The icon is tinted with the normal colour list even when the text is red, so only
            // the text signals that the ad is expiring.
            DrawableCompat.setTintList(drawable, ContextCompat.getColorStateList(context, R.color.meta_text_with_white_pressed_state));
            placingDate.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            Date closeDateTime = partialAd.closeDateTime;
            // When closeDateTime is null, the text is not changed here.
            if (closeDateTime != null) {
                // The "days active until" form is used only when extension is allowed and the
                // close time is still ahead. For example, a close time one hour in the past shows
                // the plain date.
                boolean showDaysActive = partialAd.isExtensionAllowed() && closeDateTime.getTime() > System.currentTimeMillis();
                placingDate.setText(showDaysActive ?
                        DateFormatter.getDaysActiveUntil(context, closeDateTime) :
                        DateFormatter.getFormattedDateInDutch(closeDateTime));
            }
        }
    }

    @Override
    protected int getItemLayoutId()  {
        return R.layout.my_ad_list_item;
    }

    private void setImages(MyMpItemViewHolder holder, PartialAd partialAd) {
        // The main image is always set. The extra block is handled only when the extra-images
        // feature is active.
        setImageForAd(holder, partialAd);
        if (!hasExtraImagesFeature(partialAd)) {
            MultiScreenHelper.changeVisibility(holder.getExtraImagesBlock(),GONE);
            return;
        }
        MpPicture firstExtraImage = null;
        MpPicture secondExtraImage = null;
        // The pictures at index 1 and 2 fill the two extra slots. A list of size 2 fills only the
        // first slot, and size 1 or less fills neither.
        if (partialAd.pictures != null && partialAd.pictures.size() > 1) {
            firstExtraImage = partialAd.pictures.get(1);
        }
        if (partialAd.pictures != null && partialAd.pictures.size() > 2) {
            secondExtraImage = partialAd.pictures.get(2);
        }
        if (firstExtraImage != null) {
            MultiScreenHelper.changeVisibility(holder.getFirstExtraImage(), VISIBLE);
            setImage(holder.getFirstExtraImage(), firstExtraImage.medium);
        } else {
            MultiScreenHelper.changeVisibility(holder.getFirstExtraImage(),GONE);
        }

        if (secondExtraImage != null) {
            MultiScreenHelper.changeVisibility(holder.getSecondExtraImage(), VISIBLE);
            setImage(holder.getSecondExtraImage(), secondExtraImage.medium);
        } else {
            // The second slot becomes INVISIBLE rather than GONE, so it keeps its space when only
            // one extra picture exists. The first slot is removed from the layout with GONE.
            MultiScreenHelper.changeVisibility(holder.getSecondExtraImage(),INVISIBLE);
        }
        MultiScreenHelper.changeVisibility(holder.getExtraImagesBlock(),VISIBLE);
    }

    @Override
    protected void displayEmptyState(MyMpItemViewHolder myAdViewHolder) {
        // Until MyAdsController reports its data as loaded, the loading view is shown instead of
        // any empty message.
        if (!MpApplication.getInstance().getMyAdsController().isDataLoaded()) {
            showLoadingView(myAdViewHolder);
        } else {
            hideLoadingView(myAdViewHolder);
            if (!MpDataModel.getInstance().isUserLoggedIn()) {
                myAdViewHolder.setNoItemsState(R.string.myMpLoginToSeeMyAds, -1, R.drawable.listings);
                myAdViewHolder.setNoItemsButtonText(R.string.login);
            } else {
                myAdViewHolder.setNoItemsState(R.string.myMpNoAds, -1, R.drawable.listings);
                myAdViewHolder.setNoItemsButtonText(R.string.myMpNoAdsAction);
            }
        }
    }

    @Override
    protected void displayItem(MyMpItemViewHolder holder, int position) {
        final PartialAd partialAd = getItem(position);
        // The category header is hidden by default so a recycled row does not keep an old one.
        // With category sorting, it is shown only for the first visible ad or when the category id
        // differs from the previous visible ad.
        holder.getCategoryLabel().setVisibility(View.GONE);
        if (currentSortOrder.equals(SortOrder.CATEGORY)) {
            PartialAd previousAd = getPreviousVisibleItem(position);
            if (previousAd == null || previousAd.categoryId != partialAd.categoryId) {
                holder.itemView.findViewById(R.id.categoryLabel).setVisibility(View.VISIBLE);
                MpCategory category = MpApplication.categoryCache.getCachedCategory(partialAd.categoryId);
                ((TextView) holder.itemView.findViewById(R.id.categoryLabelL1)).setText(category.getParentCategory().getName());
                ((TextView) holder.itemView.findViewById(R.id.categoryLabelL2)).setText(category.getName());
            }
        }
        holder.itemView.setVisibility(View.VISIBLE);

        holder.getEditOptionsBlock().setVisibility(partialAd.editable ? View.VISIBLE : View.GONE);

        holder.urn = partialAd.urn;
        holder.getReserveButton().setText(partialAd.isReserved() ?
                context.getString(R.string.makeAvailable) :
                context.getString(R.string.reserve));
        holder.getReserveButton().setVisibility(partialAd.editable ? View.VISIBLE : View.INVISIBLE);
        // The adapter position is stored in the tag, and the click listener passes it back to
        // reserve, so reserve gets the position from bind time.
        holder.getReserveButton().setTag(position);
        holder.getReserveButton().setOnClickListener(v -> {
            // All row actions check isInDeleteMode, so taps on the buttons do nothing while items
            // are being selected for deletion.
            if(!isInDeleteMode) {
                myAdOptionsListener.reserve((int) v.getTag());
            }
        });

        // Hide RYI button if ad is reserved
        holder.getRyiButton().setVisibility(partialAd.isReserved() || !partialAd.editable ? View.INVISIBLE : View.VISIBLE);
        holder.getRyiButton().setTag(partialAd.urn);
        holder.getRyiButton().setOnClickListener(v -> {
            if (!isInDeleteMode) {
                myAdOptionsListener.ryi((String) v.getTag(), false, partialAd.categoryId);
            }
        });

        final boolean extensionAllowed = partialAd.isExtensionAllowed();

        holder.getExtendButton().setVisibility(extensionAllowed ? View.VISIBLE : View.GONE);
        holder.getExtendButton().setTag(partialAd.urn);
        holder.getExtendButton().setOnClickListener(v -> {
            if (!isInDeleteMode) {
                final String urn = (String) v.getTag();
                // The urn from the tag must match the bound ad. If the ad's paid-extension info
                // asks to warn the user, the dialog is shown instead of extending. Otherwise
                // extend is called directly.
                if (partialAd.urn.equals(urn) && partialAd.getPaidExtensionInFreeCategory() != null &&
                        partialAd.getPaidExtensionInFreeCategory().notifyUserNextExtensionIsPaid) {
                    PaidExtensionInFreeCategoryDialog.showFor((FragmentActivity) context, urn,
                            partialAd.getPaidExtensionInFreeCategory(), partialAd.categoryId);
                } else if (partialAd.urn.equals(urn)) {  // Only call 'extend' when we are sure we have a correct urn
                    myAdOptionsListener.extend(urn, partialAd.categoryId);
                }

                // The event is tracked on every tap outside delete mode, whichever branch ran.
                MpAnalyticsTracker.get()
                        .trackEventForSVipAd(AnalyticsPageType.RYI, GAEventCategory.RYI, "RepostAdBegin", null, urn, partialAd.categoryId);
            }
        });
        // Buy-features and extend are mutually exclusive: extensionAllowed makes one VISIBLE and
        // the other GONE.
        holder.getBuyFeaturesButton().setVisibility(extensionAllowed ? View.GONE : View.VISIBLE);
        holder.getBuyFeaturesButton().setOnClickListener(v -> {
            if (!isInDeleteMode) {
                startFeatureFeesActivity(partialAd);
            }
        });

        setImages(holder, partialAd);

        holder.setTitle(partialAd.title);
        holder.setPrice(partialAd.getDisplayPrice());
        holder.setMicroTipLabel(partialAd.microTip);
        setExpireDate(holder, partialAd);

        // Appending "" turns the numeric count into a string for setText.
        holder.getViews().setText(partialAd.viewAdCount + "");
        long highestBid = partialAd.highestBid;
        // highestBid is in cents, and the label and value appear only when it is above 0. For
        // example, 1250 is formatted by centsToEuroString, while 0 hides both and clears the text.
        holder.setHighestBidLabelVisibility(highestBid > 0);
        holder.setHighestBidValueVisibility(partialAd.highestBid > 0);
        holder.setHighestBidValue(highestBid > 0 ? PriceUtils.centsToEuroString(highestBid) : "");
        String activeFeaturesString = FeaturesHelper.getActiveFeaturesString(MpApplication.getInstance(), partialAd.features2);
        // The text is replaced only when non-empty. An empty string hides the view instead.
        if (!TextUtils.isEmpty(activeFeaturesString)) {
            holder.getActiveFeatures().setText(activeFeaturesString);
        }
        holder.getActiveFeatures().setVisibility(TextUtils.isEmpty(activeFeaturesString) ? View.GONE : View.VISIBLE);

        // The indicator needs the PostNL flag on in the feature matrix and the
        // PLACING_POSTNL_SWITCH feature switch off, and the ad's shipping details must be PostNL.
        // Its click handler does not check delete mode.
        boolean isPostNlActive = FeatureMatrix.instance().getHasPostNLShipping() &&
                !MpApplication.getAbbaTestController().isFeatureSwitchEnabled(AbTestLabels.Exp.PLACING_POSTNL_SWITCH.getValue());
        if (partialAd.shippingDetails != null && partialAd.shippingDetails.isPostNL() && isPostNlActive) {
            MultiScreenHelper.changeVisibility(holder.getPostNlShipmentView(), VISIBLE);
            holder.getPostNlShipmentView().setOnClickListener(v -> myAdOptionsListener.showPostNlDialog(partialAd));
        } else {
            MultiScreenHelper.changeVisibility(holder.getPostNlShipmentView(), GONE);
        }

        // The row's selected state comes from the base adapter's selection for this position.
        holder.getContentView().setSelected(isSelected(position));
    }

    private void startFeatureFeesActivity(PartialAd item) {
        // Opens the fee screen for this existing ad, with MYMP as the payment origin.
        context.startActivity(FeatureFeesActivity.forExistingAd(context, item, PaymentOrigin.MYMP, "snippetAction"));
    }

    @Override
    protected void initEmptyState(MyMpItemViewHolder myAdViewHolder) {
        // The whole empty-state row is clickable. A logged-in user starts the placing wizard, and
        // anyone else gets the login dialog. Both paths need the context to be a FragmentActivity.
        myAdViewHolder.itemView.setOnClickListener(v -> {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            if (MpDataModel.getInstance().isUserLoggedIn()) {
                SyiWizardController.startIm(fragmentActivity);
            } else {
                LoginOptionsDialogFragment.showWithDefaultMessage(fragmentActivity.getSupportFragmentManager());
            }
        });
    }

    @Override
    protected int footerCount() {
        // Adds one footer row only when the controller reports more than 300 ads. For example, 301
        // gives a footer and 300 gives none.
        return MpApplication.getInstance().getMyAdsController().getTotalItems() > 300 ? 1 : 0;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void setFooterView(MyMpItemViewHolder holder) {
        // The footer reuses the row's title view, with the message formatted with the same 300
        // used in footerCount.
        holder.setTitle(context.getString(R.string.moreAdsOnSite, 300));
    }
}
