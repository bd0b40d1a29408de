/*
 * Static tables of integer resource ids for bundle screens and for the social proof and accordion
 * views, grouped by resource kind into four nested holders. Every field is public, static and not
 * final, and each holder's private constructor prevents creating instances from outside.
 */
package unnamed;

public final class ResourceIds3 {

    /**
     * Attribute ids. The same values appear inside the StyleableIds arrays, so changing one here
     * means updating the matching array entry too.
     */
    public static final class AttributeIds {
        public static int companyText = 2130968942;
        public static int descriptionText = 2130969030;
        public static int image = 2130969259;
        public static int nameText = 2130969599;
        public static int quoteText = 2130969703;
        public static int state = 2130969844;
        public static int titleText = 2130970041;

        private AttributeIds() {
        }
    }

    /**
     * Layout resource ids, one per layout.
     */
    public static final class LayoutIds {
        public static int fragment_smb_bundle_features = 2131558705;
        public static int fragment_smb_bundles = 2131558706;
        public static int item_smb_bundle_feature = 2131558771;
        public static int smb_bundles_tab = 2131559153;
        public static int view_social_proof = 2131559211;

        private LayoutIds() {
        }
    }

    /**
     * Each int[] lists the attribute ids for one view in ascending order, and each View_attribute
     * constant is the index of that attribute within its array.
     */
    public static final class StyleableIds {
        /**
         * Example: AccordionView_descriptionText is 0, and AccordionView[0] equals
         * AttributeIds.descriptionText.
         */
        public static int AccordionView_descriptionText = 0;
        public static int AccordionView_titleText = 2;
        public static int SocialProofView_companyText = 0;
        public static int SocialProofView_image = 1;
        public static int SocialProofView_nameText = 2;
        public static int SocialProofView_quoteText = 3;
        /**
         * SocialProofView holds companyText, image, nameText and quoteText, in that order,
         * matching indexes 0 to 3; for instance, SocialProofView_image is 1 and SocialProofView[1]
         * equals AttributeIds.image.
         */
        public static int[] SocialProofView = {2130968942, 2130969259, 2130969599, 2130969703};
        /**
         * AccordionView holds descriptionText, state and titleText, which is why titleText is
         * index 2 rather than following its declaration order.
         */
        public static int[] AccordionView = {2130969030, 2130969844, 2130970041};
        /**
         * Declared after the arrays but still an index into AccordionView: position 1 holds
         * AttributeIds.state.
         */
        public static int AccordionView_state = 1;

        private StyleableIds() {
        }
    }

    /**
     * View ids used to find child views in the layouts listed above.
     */
    public static final class ViewIds {
        public static int appbar = 2131362004;
        public static int collapsed = 2131362321;
        public static int expanded = 2131362639;
        public static int smbBUndlesHeaderDescription = 2131364177;
        public static int smbBUndlesHeaderTitleLine1 = 2131364178;
        public static int smbBUndlesHeaderTitleLine2 = 2131364179;
        public static int smbBundleFeatureDescription = 2131364194;
        public static int smbBundleFeatureImage = 2131364195;
        public static int smbBundleFeaturePlusSticker = 2131364196;
        public static int smbBundleFeatureTitle = 2131364197;
        public static int smbBundleFeaturesRecyclerView = 2131364198;
        public static int smbBundleFeaturesTitle = 2131364199;
        public static int smbBundlesBundleList = 2131364200;
        public static int smbBundlesBundlesListTitle = 2131364201;
        public static int smbBundlesDisclaimer = 2131364202;
        public static int smbBundlesFaq1 = 2131364203;
        public static int smbBundlesFaq2 = 2131364204;
        public static int smbBundlesFaq3 = 2131364205;
        public static int smbBundlesFaq4 = 2131364206;
        public static int smbBundlesFaqHeader = 2131364207;
        public static int smbBundlesHeaderBackground = 2131364208;
        public static int smbBundlesLoadView = 2131364209;
        public static int smbBundlesScrollView = 2131364210;
        public static int smbBundlesSocialProofContent = 2131364211;
        public static int smbBundlesSocialProofHeader = 2131364212;
        public static int smbBundlesSocialProofVisibilityGroup = 2131364213;
        public static int smbBundlesTabs = 2131364214;
        public static int smbBundlesWhyContent = 2131364215;
        public static int smbBundlesWhyHeader = 2131364224;
        public static int smb_bundles_header_tint_guide_end = 2131364239;
        public static int socialProofCompany = 2131364255;
        public static int socialProofImage = 2131364256;
        public static int socialProofName = 2131364257;
        public static int socialProofQuote = 2131364258;

        private ViewIds() {
        }
    }

    private ResourceIds3() {
    }
}
