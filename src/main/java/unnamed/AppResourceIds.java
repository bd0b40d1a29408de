/*
 * Groups named int values into two nested holder classes, LayoutIds and ViewIds, which callers
 * read as static fields such as LayoutIds.saleability_tag or ViewIds.tagsRecyclerView. No class
 * here can be instantiated, because every constructor is private and nothing calls it. The fields
 * are static but not final, so they are not compile-time constants. Each read fetches the current
 * value at run time, and a switch cannot use them as case labels. Any code that assigns one
 * changes it for every reader in the process. Nothing in this file checks or derives the values.
 */
package unnamed;

/**
 * Acts only as a namespace: it declares no fields of its own, only the two nested holder classes.
 */
public final class AppResourceIds {

  private AppResourceIds() {
  }

  /**
   * Values here are listed in ascending order and are all distinct, running from 2131558741 to
   * 2131559056. None of them overlaps the ViewIds range, so an int taken from this class never
   * equals one taken from ViewIds.
   */
  public static final class LayoutIds {
    public static int im_activity = 2131558741;

    public static int new_syi_l2_categories_layout = 2131558901;

    public static int new_syi_l2_item_layout = 2131558902;

    public static int new_syi_l2_subcategories_header = 2131558903;

    public static int new_syi_pictures_layout = 2131558904;

    public static int new_syi_price_transparency_legal = 2131558905;

    public static int new_syi_price_transparency_segment_item = 2131558906;

    public static int saleability_ads_widget_simple = 2131559043;

    public static int saleability_bottom_sheet = 2131559044;

    public static int saleability_car_input_activity = 2131559045;

    public static int saleability_cardetails_widget = 2131559046;

    public static int saleability_category_bottom_sheet = 2131559047;

    public static int saleability_generic_info_widget = 2131559048;

    public static int saleability_howto_popup = 2131559049;

    public static int saleability_network_widget = 2131559050;

    public static int saleability_price_widget = 2131559051;

    public static int saleability_product_info_widget = 2131559052;

    public static int saleability_selectable_attribute = 2131559053;

    public static int saleability_tag = 2131559055;

    public static int saleability_tags_info = 2131559056;

    /**
     * This private constructor keeps the holder static-only. The outer class's private constructor
     * does not stop a nested class from being instantiated, so each nested class needs its own.
     */
    private LayoutIds() {
    }
  }

  /**
   * Values here are listed in ascending order and are all distinct, running from 2131361899 to
   * 2131364810, entirely below the LayoutIds range. Most names are camelCase, but header_text and
   * the l2_ entries use underscores, so callers must use those spellings exactly.
   */
  public static final class ViewIds {
    public static int adImage = 2131361899;

    public static int adPriceText = 2131361911;

    public static int adTitleText = 2131361918;

    public static int adsHeader = 2131361959;

    public static int adsList = 2131361960;

    public static int adsWidget = 2131361962;

    public static int attributeContainer = 2131362025;

    public static int attributeHeading = 2131362026;

    public static int attributeText = 2131362028;

    public static int attributesRecyclerView = 2131362034;

    public static int barcodeBtn = 2131362061;

    public static int btnDivider = 2131362121;

    public static int calculateValueButton = 2131362182;

    public static int carDetailsWidget = 2131362196;

    public static int categoriesWidget = 2131362221;

    public static int categoryContainer = 2131362224;

    public static int categoryHintText = 2131362231;

    public static int categorySearchView = 2131362238;

    public static int close = 2131362307;

    public static int container = 2131362357;

    public static int editBtn = 2131362505;

    public static int editCategory = 2131362506;

    public static int editTextLicensePlate = 2131362517;

    public static int editTextMileage = 2131362518;

    public static int errorAction = 2131362562;

    public static int errorMessage = 2131362565;

    public static int errorTitle = 2131362571;

    public static int genericInfoWidget = 2131362791;

    public static int header_text = 2131362821;

    public static int imageRecognitionAnimationWidget = 2131362914;

    public static int l2CategoriesRecyclerView = 2131362999;

    public static int l2_item_layout = 2131363000;

    public static int l2_name_textview = 2131363001;

    public static int l2_radio_button = 2131363002;

    public static int layoutRoot = 2131363021;

    public static int legal = 2131363029;

    public static int legalBlock = 2131363030;

    public static int legalText = 2131363034;

    public static int licensePlateHeader = 2131363037;

    public static int logo = 2131363086;

    public static int message = 2131363155;

    public static int metaText = 2131363164;

    public static int mileageHeader = 2131363174;

    public static int networkWidget = 2131363286;

    public static int nextBtn = 2131363295;

    public static int noPrice = 2131363309;

    public static int notCarLink = 2131363318;

    public static int okButton = 2131363343;

    public static int other = 2131363383;

    public static int outerLayout = 2131363385;

    public static int picturesRecycler = 2131363515;

    public static int picturesWidget = 2131363517;

    public static int price = 2131363618;

    public static int priceWidget = 2131363630;

    public static int productInfoWidget = 2131363642;

    public static int scrollView = 2131363839;

    public static int summary = 2131364338;

    public static int tagContainer = 2131364385;

    public static int tagText = 2131364387;

    public static int tagsBlock = 2131364401;

    public static int tagsContainer = 2131364402;

    public static int tagsDoneButton = 2131364403;

    public static int tagsEmptyText = 2131364404;

    public static int tagsHeadingView = 2131364405;

    public static int tagsInfoWidget = 2131364406;

    public static int tagsMessageView = 2131364407;

    public static int tagsRecyclerView = 2131364408;

    public static int tagsValueView = 2131364409;

    public static int title = 2131364490;

    public static int waiting = 2131364810;

    /**
     * This constructor plays the same role as the private one in LayoutIds.
     */
    private ViewIds() {
    }
  }
}
