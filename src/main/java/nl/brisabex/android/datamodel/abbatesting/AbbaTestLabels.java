/*
 * Collects string keys for AB test groups, on/off and visibility states, ad placements and feature
 * tests.
 */
package nl.brisabex.android.datamodel.abbatesting;

public class AbbaTestLabels {

    /**
     * The group keys run from group_a to group_d.
     */
    public final static String GROUP_A = "group_a";
    public final static String GROUP_B = "group_b";
    public final static String GROUP_C = "group_c";
    public final static String GROUP_D = "group_d";

    public final static String ENABLED = "enabled";
    public final static String DISABLED = "disabled";
    public final static String VISIBLE = "visible";
    public final static String INVISIBLE = "invisible";

    public final static String ADMOB_DFP = "admob_dfp";
    public final static String ADMOB_ADSENSE_SRL = "admob_adsense_srl";
    public final static String ADMOB_ADSENSE_VIP = "admob_adsense_vip";
    public final static String ADMOB_LRP_BANNER = "admob_lrp_banner";
    public final static String VIP_IMAGE_BANNER = "vip_image_banner";
    public final static String VIP_DESCRIPTION_BANNER = "vip_description_banner";
    /**
     * These two names differ from their values: LR_BANNER_LEADERBOARD holds "lr_banner_tablet" and
     * LR_BANNER_MEDIUM_RECTANGLE holds "lr_banner_phone", so go by the value, not the name.
     */
    public final static String LR_BANNER_LEADERBOARD = "lr_banner_tablet";
    public final static String LR_BANNER_MEDIUM_RECTANGLE = "lr_banner_phone";
    public final static String LR_ADSENSE_TABLET_BOTTOM = "lr_adsense_tablet_bottom";
    public final static String LR_ADSENSE_TABLET_TOP = "lr_adsense_tablet_top";
    public final static String LR_ADSENSE_PHONE_BOTTOM = "lr_adsense_phone_bottom";
    public final static String LR_ADSENSE_PHONE_TOP = "lr_adsense_phone_top";

    /**
     * The value carries a _v2 suffix that the constant name lacks.
     */
    public final static String SHOW_EXTRA_CARS_ASQ_FIELDS = "show_extra_cars_asq_fields_v2";

    public final static String MAP_SEARCH = "map_search";

	/**
	 * Unlike the other snake_case values, this one is camelCase.
	 */
	public final static String MY_PROFILE_PAGE = "myProfilePage";
}
