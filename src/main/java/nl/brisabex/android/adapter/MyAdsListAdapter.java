/*
 * Binds the user's own ads into list rows on top of PartialAdsListAdapter, which supplies item
 * access, sort order, selection, delete mode and the loading views. Each row gets a category
 * header when sorted by category, and reserve, repost, extend and buy-features actions that are
 * ignored in delete mode. Reserve, repost, extend and the shipping marker go to the
 * MyAdOptionsListener, while buy-features starts the feature fees screen. Rows also show price,
 * highest bid, active feature labels, expiry text and a PostNL shipping marker. The empty row
 * shows a loader until the ads controller reports loaded data, then a login or no-ads prompt whose
 * tap starts placing an ad or opens the login dialog.
 */
package nl.brisabex.android.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.FeatureFeesActivity;
import nl.brisabex.android.activity.MyMpActivity;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.datamodel.FeatureFlags;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.datamodel.ShippingDetails;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.datamodel.abbatesting.AbTestLabels;
import nl.brisabex.android.fragment.MyAdOptionsListener;
import nl.brisabex.android.fragment.PaymentOrigin;
import nl.brisabex.android.fragment.RecyclerViewItemClickListener;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import nl.brisabex.android.fragment.dialog.PaidExtensionInFreeCategoryDialog;
import com.evtetec.android.core.utils.formatter.DateFormatter;
import nl.brisabex.android.utils.FeatureCtaExperimentHelperKt;
import nl.brisabex.android.utils.MultiScreenHelper;
import nl.brisabex.android.utils.PriceUtils;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class MyAdsListAdapter extends PartialAdsListAdapter {

    private MyAdOptionsListener myAdOptionsListener;


    public MyAdsListAdapter(Context context, MyAdOptionsListener myAdOptionsListener, RecyclerViewItemClickListener itemClickListener, List<PartialAd> items) {
        // A null list is replaced by an empty one, so the base class always gets a list.
        super(context, items == null ? new ArrayList<PartialAd>() : items, itemClickListener);
        this.myAdOptionsListener = myAdOptionsListener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.my_ad_list_item;
    }


    @Override
    protected int footerCount() {
        // One footer row only above 400 total items; for example 401 gives 1 and 400 gives 0.
        return MpApplication.getInstance().getMyAdsController().getTotalItems() > 400 ? 1 : 0;
    }

    @Override
    protected void displayEmptyState(final MyMpItemViewHolder holder) {
        // Until the ads controller has loaded, the loading view is shown instead of the no-items
        // message.
        if (!MpApplication.getInstance().getMyAdsController().isDataLoaded()) {
            showLoadingView(holder);
        } else {
            hideLoadingView(holder);

            if (!MpDataModel.isUserLoggedIn()) {
                holder.setNoItemsState(R.string.myMpLoginToSeeMyAds, -1, R.drawable.listings);
                holder.setNoItemsButtonText(R.string.login);
            } else {
                holder.setNoItemsState(R.string.myMpNoAds, -1, R.drawable.listings);
                holder.setNoItemsButtonText(R.string.myMpNoAdsAction);
            }
        }
    }

    @Override
    protected void displayItem(final MyMpItemViewHolder holder, int position) {
        final PartialAd item = getItem(position);

        // The header is hidden first because rows are recycled and may still show a header from an
        // earlier item.
        holder.getCategoryLabel().setVisibility(View.GONE);

        if (currentSortOrder.equals(SortOrder.CATEGORY)) {
            PartialAd previousVisibleItem = getPreviousVisibleItem(position);

            // A header marks the first row of each category run; for categories 5, 5, 7 the
            // headers appear on the first and third rows. It works only because sorting by
            // category keeps equal categories together.
            if (previousVisibleItem == null || previousVisibleItem.categoryId != item.categoryId) {
                holder.itemView.findViewById(R.id.categoryLabel).setVisibility(View.VISIBLE);

                MpCategory category = MpApplication.categoryCache.getCachedCategory(item.categoryId);
                ((TextView) holder.itemView.findViewById(R.id.categoryLabelL1)).setText(category.getParentCategory().getName());
                ((TextView) holder.itemView.findViewById(R.id.categoryLabelL2)).setText(category.getName());
            }
        }

        holder.itemView.setVisibility(View.VISIBLE);
        holder.getEditOptionsBlock().setVisibility(item.editable ? View.VISIBLE : View.GONE);
        holder.urn = item.urn;

        holder.getReserveButton().setText(item.isReserved() ? context.getString(R.string.makeAvailable) : context.getString(R.string.reserve));
        // Rows that are not editable keep the reserve button's space but hide it.
        holder.getReserveButton().setVisibility(!item.editable ? View.INVISIBLE : View.VISIBLE);
        // The position is stored as the tag and read back when clicked, so the listener reports
        // the row's bound position.
        holder.getReserveButton().setTag(position);
        holder.getReserveButton().setOnClickListener(v -> {
            // Taps on the row actions are ignored while the list is in delete mode.
            if (!isInDeleteMode) {
                myAdOptionsListener.reserve((Integer)v.getTag());
            }
        });

        // Hide RYI button when reserved or not editable
        holder.getRyiButton().setVisibility(item.isReserved() || !item.editable ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
        holder.getRyiButton().setTag(item.urn);
        holder.getRyiButton().setOnClickListener(v -> {
            if (!isInDeleteMode) {
                myAdOptionsListener.ryi((String)v.getTag(), false, item.categoryId);
            }
        });

        // Exactly one of the extend and buy-features buttons is visible for each row, chosen by
        // this flag.
        boolean extensionAllowed = item.isExtensionAllowed();
        holder.getExtendButton().setVisibility(extensionAllowed ? View.VISIBLE : View.GONE);
        holder.getExtendButton().setTag(item.urn);
        holder.getExtendButton().setOnClickListener(v -> {
            if (!isInDeleteMode) {
                String urn = (String) v.getTag();
                // When the ad's paid-extension info asks to warn the user, a dialog is shown
                // instead of extending directly; the tag is compared with the bound item's urn
                // before either path runs.
                if (item.urn.equals(urn)
                        && item.getPaidExtensionInFreeCategory() != null
                        && item.getPaidExtensionInFreeCategory().notifyUserNextExtensionIsPaid) {
                    PaidExtensionInFreeCategoryDialog.showFor(
                            (FragmentActivity) context,
                            urn,
                            item.getPaidExtensionInFreeCategory(),
                            item.categoryId
                    );
                } else if (item.urn.equals(urn)) {
                    myAdOptionsListener.extend(urn, item.categoryId);
                }

                // The repost analytics event fires on every extend tap outside delete mode,
                // whichever path was taken.
                MpAnalyticsTracker.trackEventForSVipAd(PageType.RYI, GAEventCategory.RYI, "RepostAdBegin", null, urn, item.categoryId);
            }
        });

        holder.getBuyFeaturesButton().setVisibility(extensionAllowed ? View.GONE : View.VISIBLE);
        holder.getBuyFeaturesButton().setOnClickListener(v -> {
            if (!isInDeleteMode) {
                context.startActivity(
                        FeatureFeesActivity.launchForExistingAd(
                                context,
                                item,
                                PaymentOrigin.MYMP,
                                "snippetAction"
                        )
                );
            }
        });

        // The feature CTA experiment is applied after the buttons are set up, so it sees their
        // state from this bind.
        FeatureCtaExperimentHelperKt.handleCtaExperiment(context, holder, item);

        // Ad image
        setImageForAd(holder, item);
        // Ad title
        holder.setTitle(item.title);
        // Ad optional price & minimal bid
        holder.setPrice(item.getDisplayPrice());

        // AdMicroTip
        holder.setMicroTipLabel(item.microTip);

        // Ad placing date
        setExpireDate(holder, item);

        // View ad count
        holder.getViews().setText("" + item.viewAdCount);

        // Highest bid
        boolean hasHighestBid = item.highestBid > 0;
        // The highest bid is in cents and counts only when above zero; a zero bid hides both label
        // and value and clears the value text.
        holder.setHighestBidLabelVisibility(hasHighestBid);
        holder.setHighestBidValueVisibility(hasHighestBid);
        holder.setHighestBidValue(item.highestBid > 0 ? PriceUtils.centsToEuroString(item.highestBid) : "");

        // Active AdFeatures
        String activeFeatures = getActiveFeaturesString(item);
        // The text is set only when there are labels; visibility below hides the view when the
        // string is empty.
        if (!TextUtils.isEmpty(activeFeatures)) {
            holder.getActiveFeatures().setText(activeFeatures);
        }
        holder.getActiveFeatures().setVisibility(TextUtils.isEmpty(activeFeatures) ? View.GONE : android.view.View.VISIBLE);

        // True when the feature matrix lacks PostNL shipping or the AB test switch is enabled; the
        // PostNL marker is shown only when this is false.
        boolean abbaSwitchDisabled = !FeatureMatrix.instance().getHasPostNLShipping() || MpApplication.getAbbaTestController().isFeatureSwitchEnabled(AbTestLabels.Exp.POSTNL_SWITCH.getValue());

        ShippingDetails shippingDetails = item.shippingDetails;
        // The marker needs shipping details that are PostNL; tapping it asks the listener to show
        // the PostNL dialog for this ad.
        if (shippingDetails != null && shippingDetails.isPostNL() && !abbaSwitchDisabled) {
            MultiScreenHelper.changeVisibility(holder.getPostNlShipmentView(), View.VISIBLE);
            holder.getPostNlShipmentView().setOnClickListener((v) -> myAdOptionsListener.showPostNlDialog(item));
        } else{
            MultiScreenHelper.changeVisibility(holder.getPostNlShipmentView(), View.GONE);
        }

        // Selection state is reapplied on each bind because rows are recycled.
        holder.getContentView().setSelected(isSelected(position));
    }

    @Override
    protected void initEmptyState(MyMpItemViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            // The cast requires the adapter to be created with a MyMpActivity context.
            final MyMpActivity context = (MyMpActivity) MyAdsListAdapter.this.context;
            if (MpDataModel.isUserLoggedIn()) {
                SyiWizardController.startSyi(context);
            } else {
                LoginOptionsDialogFragment.showWithDefaultMessage(context.getSupportFragmentManager());
            }
        });
    }


    /**
     * Builds a comma-separated list in a fixed order; for example, blikvanger plus urgency gives
     * the two labels joined by ", ". Any of the three day-topper flags yields the single
     * day-topper label. Missing active features give an empty string, but item.features itself
     * must be non-null.
     */
    private String getActiveFeaturesString(PartialAd item) {
        Resources res = context.getResources();
        FeatureFlags activeFeat = item.features.activeFeatures;

        StringBuilder activeFeatures = new StringBuilder();

        if (activeFeat != null) {
            // Add Dagtopper | Topadvertentie
            if (activeFeat.dagTopper || activeFeat.dagTopper3Days || activeFeat.topAd) {
                // The separator is added only after an earlier label, so the list never starts
                // with a comma.
                if (!TextUtils.isEmpty(activeFeatures)) {
                    activeFeatures.append(", ");
                }
                activeFeatures.append(res.getString(R.string.dagTopperLabel));
            }
            // Add Blikvanger
            if (activeFeat.blikvanger) {
                if (!TextUtils.isEmpty(activeFeatures)) {
                    activeFeatures.append(", ");
                }
                activeFeatures.append(res.getString(R.string.blikvangerLabel));
            }
            // Add Urgent
            if (activeFeat.urgency) {
                if (!TextUtils.isEmpty(activeFeatures)) {
                    activeFeatures.append(", ");
                }
                activeFeatures.append(res.getString(R.string.urgentAdLabel));
            }
            // Add extra image
            if (activeFeat.extraImagesSnippet) {
                if (!TextUtils.isEmpty(activeFeatures)) {
                    activeFeatures.append(", ");
                }
                activeFeatures.append(res.getString(R.string.featureExtraImagesTitle));
            }
        }
        return activeFeatures.toString();
    }

    private void setExpireDate(MyMpItemViewHolder holder, PartialAd item) {
        TextView placingDate = holder.getPlacingDate();

        PartialAd.RunningSubscriptionInfo runningSubscriptionInfo = item.runningSubscriptionInfo;

        // A running subscription with a renewal date takes precedence. The row shows that date
        // with the subscription icon in the neutral colour.
        if (runningSubscriptionInfo != null && runningSubscriptionInfo.nextRenewalDateTime != null) {
            placingDate.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.icon_snippet_runsub), null, null, null);
            placingDate.setText(DateFormatter.getFormattedDateInDutch(item.runningSubscriptionInfo.nextRenewalDateTime));
            placingDate.setTextColor(context.getResources().getColorStateList(R.color.meta_text_with_white_pressed_state));
        } else {
            // Ads close to expiring get the error colour; all other statuses use the neutral
            // colour.
            switch (item.expirationStatus) {
                case IN_EXPIRATION:
                case IN_FINAL_EXPIRATION:
                    placingDate.setTextColor(context.getResources().getColor(R.color.error));
                    break;
                default:
                    placingDate.setTextColor(context.getResources().getColorStateList(R.color.meta_text_with_white_pressed_state));
                    break;
            }

            // The expiration icon is always tinted neutral, even when the text is in the error
            // colour.
            Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.expiration);
            DrawableCompat.setTintList(drawable, ContextCompat.getColorStateList(context, R.color.meta_text_with_white_pressed_state));
            placingDate.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            Date closeDate = item.closeDateTime;

            if (closeDate != null) {
                // An extendable ad with a future close date shows how long it stays active;
                // otherwise the close date itself is shown. Without a close date the text is left
                // as it was.
                boolean isClosingSomeDayLater = item.isExtensionAllowed() && closeDate.getTime() > System.currentTimeMillis();
                String dateString = isClosingSomeDayLater
                        ? DateFormatter.getDaysActiveUntil(context, closeDate)
                        : DateFormatter.getFormattedDateInDutch(closeDate);

                placingDate.setText(dateString);
            }
        }
    }
}
