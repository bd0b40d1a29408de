/*
 * Maps each step of the ad-placement wizard to a numeric step id, the fragment class that shows it
 * and the tag that identifies that fragment. Lookups by id or by tag scan the constants in
 * declaration order and fall back to CATEGORY_SUGGESTION when nothing matches. Fragments are
 * created by class name through Fragment.instantiate.
 */
package nl.brisabex.android.fragment.syi;

import android.content.Context;
import android.support.v4.app.Fragment;

public enum SyiStep {
        NONE(-1, null, "NONE"),
        CATEGORY_SUGGESTION(8, SyiCategorySuggestionFragment.class, SyiCategorySuggestionFragment.class.getSimpleName()),
        L1(1, SyiL1Fragment.class, SyiL1Fragment.class.getSimpleName()),
        L2(2, SyiL2Fragment.class, SyiL2Fragment.class.getSimpleName()),
        RUNNING_SUBSCRIPTION(6, SyiRunningSubscriptionsFragment.class, SyiRunningSubscriptionsFragment.class.getSimpleName()),
        PHOTO(0, SyiPhotoFragment.class, SyiPhotoFragment.class.getSimpleName()),
        ATTRIBUTES(3, SyiAttributeFragment.class, SyiAttributeFragment.class.getSimpleName()),
        DESCRIPTION(4, SyiDescriptionFragment.class, SyiDescriptionFragment.class.getSimpleName()),
        USER_INFO(5, SyiUserInfoFragment.class, SyiUserInfoFragment.class.getSimpleName()),
        FEATURE_FEES(7, SyiFeatureFeeFragment.class, SyiFeatureFeeFragment.class.getSimpleName()),
        /**
         * USER_INFO and PAYMENT_ORDER share step id 5; USER_INFO is declared first, so a lookup by
         * id 5 always returns USER_INFO.
         */
        PAYMENT_ORDER(5, PaymentOrderFragment.class, "paymentOrder");

        public final int stepId;
        public Class fragmentClass;
        public String fragmentTag;

        SyiStep(int step, Class syiFragmentClass, String fragmentTag) {
                this.stepId = step;
        this.fragmentClass = syiFragmentClass;
        this.fragmentTag = fragmentTag;
    }

    /**
     * Returns the first constant with this id, for example 6 gives RUNNING_SUBSCRIPTION, and any
     * unknown id gives CATEGORY_SUGGESTION.
     */
    public static SyiStep getStepInfoForStep(int step)
    {
        for (SyiStep syiStep : SyiStep.values())
        {
            if (syiStep.stepId == step)
                return syiStep;
        }
        return CATEGORY_SUGGESTION;
    }

        /**
         * Each constant has a non-null tag, so a null or unknown tag matches nothing and gives
         * CATEGORY_SUGGESTION.
         */
        public static SyiStep getStepInfoForFragment(String fragmentTag)
        {
                for (SyiStep syiStep : SyiStep.values())
                {
                        if (syiStep.fragmentTag.equals(fragmentTag))
                                return syiStep;
                }
                return CATEGORY_SUGGESTION;
        }

        /**
         * Takes the class from the id lookup, so an unknown id creates the category-suggestion
         * fragment.
         */
        public static Fragment getFragmentForStep(Context context, int step) {
        return Fragment.instantiate(context, getStepInfoForStep(step).fragmentClass.getName());
    }

    public static String getTagFor(int syiStepId) {
        return SyiStep.getStepInfoForStep(syiStepId).fragmentTag;
    }
}
