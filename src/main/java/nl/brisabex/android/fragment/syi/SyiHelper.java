/*
 * Decides which step of the sell-your-item flow comes before or after a given one. Both step
 * methods read the current ad from the MpDataModel singleton and its category from the category
 * cache, then skip optional steps. The L1/L2 category pickers depend on the category's depth,
 * RUNNING_SUBSCRIPTION on the category having subscriptions, ATTRIBUTES on cached attributes and
 * FEATURE_FEES on the ad being paid. NONE is returned when there is no step to go to, including
 * when no ad is in progress.
 */
package nl.brisabex.android.fragment.syi;

import android.text.TextUtils;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.datamodel.DisplayAttribute;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialSyiAd;

public class SyiHelper {
    /**
     * Only adHasAttributes reads this field; the step methods declare a local ad from the
     * singleton that hides it.
     */
    private PartialSyiAd ad;

    public SyiHelper(PartialSyiAd ad) {
        this.ad = ad;
    }

    public SyiStep getPreviousStepFor(SyiStep currentStep) {
        PartialSyiAd ad = MpDataModel.getInstance().syiAdInProgress;

        if (ad == null) {
            return SyiStep.NONE;
        }

        MpCategory category = MpApplication.categoryCache.getCachedCategory(ad.getCategoryId());

        switch (currentStep) {
            case CATEGORY_SUGGESTION:
                return SyiStep.NONE;
            case L1:
                // An unknown or root category means the user picked L1 from the suggestion page; a
                // deeper category has no earlier step.
                if (category == null || category.isRoot()) {
                    return SyiStep.CATEGORY_SUGGESTION;
                } else {
                    return SyiStep.NONE;
                }
            case L2:
                return SyiStep.L1;
            case RUNNING_SUBSCRIPTION:
                return SyiStep.L2;
            case PHOTO:
                // Back from PHOTO goes to the subscription page only when the category offers
                // subscriptions.
                if (adHasRunningSubscriptions(category)) {
                    return SyiStep.RUNNING_SUBSCRIPTION;
                }
                return SyiStep.L2;
            case ATTRIBUTES:
                return SyiStep.PHOTO;
            case DESCRIPTION:
                if (adHasAttributes()) {
                    return SyiStep.ATTRIBUTES;
                }
                return SyiStep.PHOTO;
            case USER_INFO:
                // Paid ads pass through FEATURE_FEES before USER_INFO, so going back must return
                // there.
                if (isPayedAd(ad, category)) {
                    return SyiStep.FEATURE_FEES;
                }
                return SyiStep.DESCRIPTION;
            case FEATURE_FEES:
                return SyiStep.DESCRIPTION;
            case PAYMENT_ORDER:
                return SyiStep.USER_INFO;
        }
        // Steps without a case, such as NONE, have no previous step.
        return SyiStep.NONE;
    }

    public SyiStep getNextStepFor(SyiStep currentStep) {
        PartialSyiAd ad = MpDataModel.getInstance().syiAdInProgress;

        if (ad == null) {
            return SyiStep.NONE;
        }

        MpCategory category = MpApplication.categoryCache.getCachedCategory(ad.getCategoryId());

        switch (currentStep) {
            case CATEGORY_SUGGESTION:
                // Routing by category depth: unknown or root opens L1, an L1 category opens L2,
                // and anything deeper skips both pickers.
                if (category == null || category.isRoot()) {
                    return SyiStep.L1;
                } else {
                    if (category.isL1()) {
                        return SyiStep.L2;
                    } else {
                        if (adHasRunningSubscriptions(category)) {
                            return SyiStep.RUNNING_SUBSCRIPTION;
                        }
                        return SyiStep.PHOTO;
                    }
                }
            case L1:
                return SyiStep.L2;
            case L2:
                if (adHasRunningSubscriptions(category)) {
                    return SyiStep.RUNNING_SUBSCRIPTION;
                } else {
                    return SyiStep.PHOTO;
                }
            case RUNNING_SUBSCRIPTION:
                return SyiStep.PHOTO;
            case PHOTO:
                if (adHasAttributes()) {
                    return SyiStep.ATTRIBUTES;
                }
                return SyiStep.DESCRIPTION;
            case ATTRIBUTES:
                return SyiStep.DESCRIPTION;
            case DESCRIPTION:
                // A paid ad whose category has subscriptions but no chosen period is sent back to
                // RUNNING_SUBSCRIPTION. Other paid ads go to FEATURE_FEES, and free ads go
                // straight to USER_INFO.
                if (isPayedAd(ad, category)) {
                    if (runningSubscriptionPeriodNotYetSelected(category, ad)) {
                        return SyiStep.RUNNING_SUBSCRIPTION;
                    }
                    return SyiStep.FEATURE_FEES;
                } else {
                    return SyiStep.USER_INFO;
                }
            case USER_INFO:
                // USER_INFO is the last step of the flow.
                return SyiStep.NONE;
            case FEATURE_FEES:
                return SyiStep.USER_INFO;
            case PAYMENT_ORDER:
                return SyiStep.NONE;
        }
        return SyiStep.NONE;
    }

    /**
     * A null period counts as not chosen; any value, including 0, counts as chosen.
     */
    private boolean runningSubscriptionPeriodNotYetSelected(MpCategory category, PartialSyiAd ad) {
        return adHasRunningSubscriptions(category) &&
                ad.runningSubscriptionPeriodInDays == null;
    }

    /**
     * A null or empty subscription list both give false.
     */
    public static boolean adHasRunningSubscriptions(MpCategory category) {
        return category.getRunningSubscriptions() != null && !category.getRunningSubscriptions().isEmpty();
    }

    private boolean adHasAttributes() {
        // A category without a cached list counts as having no attributes.
        List<DisplayAttribute> cachedSyiAttributesForCategory = MpDataModel.getInstance().syiAttributeCache.getCachedSyiAttributesForCategory(ad.getCategoryId());
        return cachedSyiAttributesForCategory != null && !cachedSyiAttributesForCategory.isEmpty();
    }

    public static boolean isPayedAd(PartialSyiAd ad, MpCategory category) {
        // Paid if any one holds: a non-empty ad URL, an insertion on the category, or a non-empty
        // subscription list. For example, url "" with no insertion and an empty list is free.
        return !TextUtils.isEmpty(ad.url) || category.hasInsertion() || (category.hasRunningSubscriptions() && !category.getRunningSubscriptions().isEmpty());
    }
}
