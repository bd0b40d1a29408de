/*
 * Holds typed references to the views of the vip layout so callers avoid repeated id lookups.
 * inflate creates the layout from ResourceIds2.Layout.vip, optionally adds it to a parent, and
 * passes the root to bind, which looks up each child by id in a fixed order. Four views must be
 * present, otherwise bind throws with the missing view's resource name; each other lookup may come
 * back null and is stored as null. Included sub-layouts are wrapped in their own binding classes
 * rather than kept as plain views, and all fields are final once bind has run.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import nl.brisabex.android.activity.vip.cars.VipCommunicationBanner;
import nl.brisabex.android.ui.FavouriteSellerFeedbackView;

public final class VipBinding implements hkg {
  /**
   * The inflated root, cast from the view given to bind; exposed through getRoot instead of a
   * public field.
   */
  @NonNull
  private final FrameLayout rootView;

  @Nullable
  public final ViewStub adSenseLayoutStub;

  @Nullable
  public final ViewStub customBannerSecondPositionViewStub;

  @Nullable
  public final ViewStub customBannerViewStub;

  /**
   * Binding of the included extra buttons layout, built only when its root view is found.
   */
  @Nullable
  public final ExtraButtonsBlockBinding extraButtonsBlock;

  @Nullable
  public final ScrollView extraScrollView;

  @Nullable
  public final View fakeShippingInfoTopView;

  /**
   * Non-null by construction: bind throws before reaching the constructor when this view is
   * absent, as it does for scrollView, sellerFavouriteFeedbackView and vipBody.
   */
  @NonNull
  public final View glassPane;

  @Nullable
  public final LinearLayout lowerVipBlock;

  @Nullable
  public final VipLoadingBinding lowerVipBlockLoading;

  @Nullable
  public final View mediumRectangleDivider;

  @Nullable
  public final FrameLayout mediumRectangleLayout;

  @Nullable
  public final ComposeView personalLoanComposeViewContainer;

  @Nullable
  public final FrankeerOnlineBlockBinding postNlBlock;

  @Nullable
  public final ComposeView refurbishedAdDefinitionBoxCompose;

  @Nullable
  public final ResponseDataBinding responseDataViewStub;

  @Nullable
  public final ViewStub reviewBlockStub;

  @Nullable
  public final ViewStub scoredReviewBlockStub;

  @NonNull
  public final View scrollView;

  @NonNull
  public final FavouriteSellerFeedbackView sellerFavouriteFeedbackView;

  @Nullable
  public final SuggestedItemsBlockBinding suggestedItemsBlock;

  @Nullable
  public final ViewStub svipActiveFeaturesViewStub;

  @NonNull
  public final View vipBody;

  @Nullable
  public final LinearLayout vipBottomSection;

  @Nullable
  public final VipCommunicationBanner vipCommunicationBanner;

  @Nullable
  public final VipExtraBlockBinding vipExtraBlock;

  @Nullable
  public final TextView vipSellerSectionTitleText;

  @Nullable
  public final FrameLayout vipTrustIndicatorsBlock;

  @Nullable
  public final LinearLayout vipUniqueSellingPointsSection;

  /**
   * Private so that instances come only from bind, which has already checked the four required
   * views; arguments are stored exactly as passed.
   */
  private VipBinding(@NonNull FrameLayout rootView, @Nullable ViewStub adSenseLayoutStub,
      @Nullable ViewStub customBannerSecondPositionViewStub,
      @Nullable ViewStub customBannerViewStub, @Nullable ExtraButtonsBlockBinding extraButtonsBlock,
      @Nullable ScrollView extraScrollView, @Nullable View fakeShippingInfoTopView,
      @NonNull View glassPane, @Nullable LinearLayout lowerVipBlock,
      @Nullable VipLoadingBinding lowerVipBlockLoading, @Nullable View mediumRectangleDivider,
      @Nullable FrameLayout mediumRectangleLayout,
      @Nullable ComposeView personalLoanComposeViewContainer,
      @Nullable FrankeerOnlineBlockBinding postNlBlock,
      @Nullable ComposeView refurbishedAdDefinitionBoxCompose,
      @Nullable ResponseDataBinding responseDataViewStub, @Nullable ViewStub reviewBlockStub,
      @Nullable ViewStub scoredReviewBlockStub, @NonNull View scrollView,
      @NonNull FavouriteSellerFeedbackView sellerFavouriteFeedbackView,
      @Nullable SuggestedItemsBlockBinding suggestedItemsBlock, @Nullable ViewStub svipActiveFeaturesViewStub,
      @NonNull View vipBody, @Nullable LinearLayout vipBottomSection,
      @Nullable VipCommunicationBanner vipCommunicationBanner, @Nullable VipExtraBlockBinding vipExtraBlock,
      @Nullable TextView vipSellerSectionTitleText,
      @Nullable FrameLayout vipTrustIndicatorsBlock,
      @Nullable LinearLayout vipUniqueSellingPointsSection) {
    this.rootView = rootView;
    this.adSenseLayoutStub = adSenseLayoutStub;
    this.customBannerSecondPositionViewStub = customBannerSecondPositionViewStub;
    this.customBannerViewStub = customBannerViewStub;
    this.extraButtonsBlock = extraButtonsBlock;
    this.extraScrollView = extraScrollView;
    this.fakeShippingInfoTopView = fakeShippingInfoTopView;
    this.glassPane = glassPane;
    this.lowerVipBlock = lowerVipBlock;
    this.lowerVipBlockLoading = lowerVipBlockLoading;
    this.mediumRectangleDivider = mediumRectangleDivider;
    this.mediumRectangleLayout = mediumRectangleLayout;
    this.personalLoanComposeViewContainer = personalLoanComposeViewContainer;
    this.postNlBlock = postNlBlock;
    this.refurbishedAdDefinitionBoxCompose = refurbishedAdDefinitionBoxCompose;
    this.responseDataViewStub = responseDataViewStub;
    this.reviewBlockStub = reviewBlockStub;
    this.scoredReviewBlockStub = scoredReviewBlockStub;
    this.scrollView = scrollView;
    this.sellerFavouriteFeedbackView = sellerFavouriteFeedbackView;
    this.suggestedItemsBlock = suggestedItemsBlock;
    this.svipActiveFeaturesViewStub = svipActiveFeaturesViewStub;
    this.vipBody = vipBody;
    this.vipBottomSection = vipBottomSection;
    this.vipCommunicationBanner = vipCommunicationBanner;
    this.vipExtraBlock = vipExtraBlock;
    this.vipSellerSectionTitleText = vipSellerSectionTitleText;
    this.vipTrustIndicatorsBlock = vipTrustIndicatorsBlock;
    this.vipUniqueSellingPointsSection = vipUniqueSellingPointsSection;
  }

  /**
   * Returns the same FrameLayout that bind cast from its argument, so the layout's top view must
   * be a FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attaching, so no parent layout parameters are
   * generated for the root.
   */
  @NonNull
  public static VipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches directly, so the inflater returns the layout's own root, which bind
    // needs, and attaching is done by hand below. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(ResourceIds2.Layout.vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipBinding bind(@NonNull View rootView) {
    // Only glassPane, scrollView, sellerFavouriteFeedbackView and vipBody are required.
    int id;
    // Labeled block: each lookup first writes its id into id, so a break on a missing required
    // view leaves id naming that view. Control then falls to the code after the block, which
    // builds the exception message. Assigning id before each lookup keeps that message accurate; a
    // successful run returns from inside the block.
    missingId: {
      id = ResourceIds2.Id.adSenseLayoutStub;
      // Casts assume the layout declares each id on a view of the stated type; a view of another
      // type with the same id makes the cast throw ClassCastException.
      ViewStub adSenseLayoutStub = (ViewStub) ikg.findChildViewById(rootView, id);

      id = ResourceIds2.Id.customBannerSecondPositionViewStub;
      ViewStub customBannerSecondPositionViewStub = (ViewStub) ikg.findChildViewById(rootView, id);

      id = ResourceIds2.Id.customBannerViewStub;
      ViewStub customBannerViewStub = (ViewStub) ikg.findChildViewById(rootView, id);

      id = ResourceIds2.Id.extra_buttons_block;
      // Included layout: the found view is wrapped by its binding's own bind, and an absent view
      // leaves the binding null instead of failing.
      View extraButtonsBlock = ikg.findChildViewById(rootView, id);
      ExtraButtonsBlockBinding extraButtonsBlockBinding = null;
      if (extraButtonsBlock != null) {
        extraButtonsBlockBinding = ExtraButtonsBlockBinding.bind(extraButtonsBlock);
      }

      id = ResourceIds2.Id.extraScrollView;
      ScrollView extraScrollView = (ScrollView) ikg.findChildViewById(rootView, id);

      id = ResourceIds2.Id.fakeShippingInfoTopView;
      View fakeShippingInfoTopView = ikg.findChildViewById(rootView, id);

      id = ResourceIds2.Id.glassPane;
      View glassPane = ikg.findChildViewById(rootView, id);
      // First required view; a null here stops binding and reports glassPane's id.
      if (glassPane == null) {
        break missingId;
      }

      id = ResourceIds2.Id.lowerVipBlock;
      LinearLayout lowerVipBlock = (LinearLayout) ikg.findChildViewById(rootView, id);

      id = ResourceIds2.Id.lowerVipBlockLoading;
      // Wrapped the same way, into a VipLoadingBinding.
      View lowerVipBlockLoading = ikg.findChildViewById(rootView, id);
      VipLoadingBinding lowerVipBlockLoadingBinding = null;
      if (lowerVipBlockLoading != null) {
        lowerVipBlockLoadingBinding = VipLoadingBinding.bind(lowerVipBlockLoading);
      }

      id = ResourceIds2.Id.mediumRectangleDivider;
      View mediumRectangleDivider = ikg.findChildViewById(rootView, id);

      id = ResourceIds2.Id.mediumRectangleLayout;
      FrameLayout mediumRectangleLayout = (FrameLayout) ikg.findChildViewById(rootView, id);

      id = ResourceIds2.Id.personalLoanComposeViewContainer;
      ComposeView personalLoanComposeViewContainer = (ComposeView) ikg.findChildViewById(rootView, id);

      id = ResourceIds2.Id.post_nl_block;
      // Same wrap-if-present pattern, with FrankeerOnlineBlockBinding.
      View postNLBlock = ikg.findChildViewById(rootView, id);
      FrankeerOnlineBlockBinding postNLBlockBinding = null;
      if (postNLBlock != null) {
        postNLBlockBinding = FrankeerOnlineBlockBinding.bind(postNLBlock);
      }

      id = ResourceIds2.Id.refurbishedAdDefinitionBoxCompose;
      ComposeView refurbishedAdDefinitionBoxCompose = (ComposeView) ikg.findChildViewById(rootView, id);

      id = ResourceIds2.Id.responseDataViewStub;
      // Bound through ResponseDataBinding.bind when present, so the field holds a binding, not the
      // raw view.
      View responseDataViewStub = ikg.findChildViewById(rootView, id);
      ResponseDataBinding responseDataViewStubBinding = null;
      if (responseDataViewStub != null) {
        responseDataViewStubBinding = ResponseDataBinding.bind(responseDataViewStub);
      }

      id = ResourceIds2.Id.reviewBlockStub;
      ViewStub reviewBlockStub = (ViewStub) ikg.findChildViewById(rootView, id);

      id = ResourceIds2.Id.scoredReviewBlockStub;
      ViewStub scoredReviewBlockStub = (ViewStub) ikg.findChildViewById(rootView, id);

      id = ResourceIds2.Id.scrollView;
      View scrollView = ikg.findChildViewById(rootView, id);
      // Second required view; its absence reports scrollView's id.
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds2.Id.sellerFavouriteFeedbackView;
      FavouriteSellerFeedbackView sellerFavouriteFeedbackView =
          (FavouriteSellerFeedbackView) ikg.findChildViewById(rootView, id);
      // Third required view; its cast runs before the null check, so a view of the wrong type
      // throws ClassCastException rather than the missing-view error.
      if (sellerFavouriteFeedbackView == null) {
        break missingId;
      }

      id = ResourceIds2.Id.suggestedItemsBlock;
      View suggestedItemsBlock = ikg.findChildViewById(rootView, id);
      SuggestedItemsBlockBinding suggestedItemsBlockBinding = null;
      if (suggestedItemsBlock != null) {
        suggestedItemsBlockBinding = SuggestedItemsBlockBinding.bind(suggestedItemsBlock);
      }

      id = ResourceIds2.Id.svipActiveFeaturesViewStub;
      ViewStub svipActiveFeaturesViewStub = (ViewStub) ikg.findChildViewById(rootView, id);

      id = ResourceIds2.Id.vipBody;
      View vipBody = ikg.findChildViewById(rootView, id);
      // Last required view; each lookup after it is optional, so from here on bind cannot fail for
      // a missing view.
      if (vipBody == null) {
        break missingId;
      }

      id = ResourceIds2.Id.vipBottomSection;
      LinearLayout vipBottomSection = (LinearLayout) ikg.findChildViewById(rootView, id);

      id = ResourceIds2.Id.vipCommunicationBanner;
      VipCommunicationBanner vipCommunicationBanner =
          (VipCommunicationBanner) ikg.findChildViewById(rootView, id);

      id = ResourceIds2.Id.vipExtraBlock;
      // Wrapped into VipExtraBlockBinding only when present.
      View vipExtraBlock = ikg.findChildViewById(rootView, id);
      VipExtraBlockBinding vipExtraBlockBinding = null;
      if (vipExtraBlock != null) {
        vipExtraBlockBinding = VipExtraBlockBinding.bind(vipExtraBlock);
      }

      id = ResourceIds2.Id.vipSellerSectionTitleText;
      TextView vipSellerSectionTitleText = (TextView) ikg.findChildViewById(rootView, id);

      id = ResourceIds2.Id.vip_trust_indicators_block;
      FrameLayout vipTrustIndicatorsBlock = (FrameLayout) ikg.findChildViewById(rootView, id);

      id = ResourceIds2.Id.vipUniqueSellingPointsSection;
      LinearLayout vipUniqueSellingPointsSection = (LinearLayout) ikg.findChildViewById(rootView, id);

      // Reached only when all four required views were found; the root cast requires the view
      // passed to bind to be a FrameLayout, and argument order must match the constructor's since
      // many parameters share a type.
      return new VipBinding((FrameLayout) rootView, adSenseLayoutStub,
          customBannerSecondPositionViewStub, customBannerViewStub, extraButtonsBlockBinding,
          extraScrollView, fakeShippingInfoTopView, glassPane, lowerVipBlock,
          lowerVipBlockLoadingBinding, mediumRectangleDivider, mediumRectangleLayout,
          personalLoanComposeViewContainer, postNLBlockBinding, refurbishedAdDefinitionBoxCompose,
          responseDataViewStubBinding, reviewBlockStub, scoredReviewBlockStub, scrollView,
          sellerFavouriteFeedbackView, suggestedItemsBlockBinding, svipActiveFeaturesViewStub, vipBody,
          vipBottomSection, vipCommunicationBanner, vipExtraBlockBinding, vipSellerSectionTitleText,
          vipTrustIndicatorsBlock, vipUniqueSellingPointsSection);
    }
    // Reached only through a break; getResourceName turns the stored id into its
    // package:type/entry name, and throws Resources.NotFoundException if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
