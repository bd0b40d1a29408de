/*
 * Connects clickable views in a listing screen's layout to handler methods on a VipFragment, so
 * that each tap calls one fragment method. The constructor looks up each view by ID under the
 * given root. It binds only the views it finds, so a layout that leaves some of them out still
 * works. Each bound view is kept in a field so that unbind can later detach its listener and drop
 * the reference. The expected order is to construct once after the view exists and call unbind
 * once when it is torn down; a second unbind throws.
 */
package nl.brisabex.android.activity.vip;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import nl.brisabex.android.R;

/**
 * Implements the butterknife Unbinder contract, so the owner can hold this object and call unbind
 * without knowing which views were bound.
 */
public class VipFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; unbind uses null here as its marker that
   * bindings are already cleared.
   */
  private VipFragment target;

  /**
   * Each View field below is null when its ID was not found in the layout passed to the
   * constructor. It is non-null only while that view carries a listener installed here, and unbind
   * uses that to decide which views to detach.
   */
  private View facebookSharingButton;

  private View messengerSharingButton;

  private View whatsAppSharingButton;

  private View allDescription;

  private View upcallButton;

  private View reviewBlock;

  private View scoredReviewBlock;

  /**
   * This block and the discount block both call buyFeatures and pass the tapped view, so the
   * handler can tell which of the two was used.
   */
  private View featureFeesBlock;

  private View featureFeesDiscountBlock;

  private View deleteButton;

  private View attributesContainer;

  private View editButton;

  private View mailButton;

  private View smsButton;

  private View categoryL1;

  private View categoryL2;

  private View picture;

  /**
   * The bid button and the bids preview both lead to vipBid; either, both or neither may be
   * present.
   */
  private View bidButton;

  private View bidsSectionPreview;

  /**
   * Bound so that taps on the video background reach noActionClick instead of falling through to
   * views behind it.
   */
  private View videoBackground;

  /**
   * Four views share goToWebPage: the top and bottom seller website links, the web button and the
   * description website block. The handler receives the tapped view to tell them apart.
   */
  private View sellerWebsiteTop;

  private View sellerWebsiteBottom;

  private View webButton;

  private View descriptionWebsiteBlock;

  private View postNlPrepareShipmentText;

  private View sellerPhoneNumber;

  /**
   * The regular call button and the car variant both call callSellerVipCall. Which of them appear
   * depends on the layout inflated.
   */
  private View callButton;

  private View callButtonForCar;

  /**
   * The seller location row and the map view both call getSellerLocation; the text-only location
   * row calls a separate method.
   */
  private View sellerLocation;

  private View mapView;

  private View sellerLocationTextOnly;

  /**
   * The seller info section and the profile background both run searchItemsInSellerLocation.
   */
  private View sellerInfoSection;

  private View sellerProfileBackground;

  private View sellerOtherItems;

  private View sellerSavedIcon;

  private View tipAd;

  /**
   * The extend button and the expired view both call tryToExtendAd, so an expired listing can be
   * renewed from either one.
   */
  private View extendButton;

  private View expiredButton;

  /**
   * Must run on the UI thread after source is inflated, because it reads the view tree and sets
   * listeners on it. The target parameter is final because every anonymous listener captures it.
   * Those listeners call the captured parameter, not the field, so they keep the fragment
   * reachable until unbind removes them.
   */
  @UiThread
  public VipFragment_ViewBinding(final VipFragment target, View source) {
    this.target = target;

    View view;
    // findViewById searches source and its descendants. A missing ID returns null, and that case
    // is skipped rather than treated as an error.
    view = source.findViewById(R.id.vip_sharing_button_facebook);
    if (view != null) {
      facebookSharingButton = view;
      // DebouncingOnClickListener passes a click to doClick and then ignores further clicks until
      // the main thread has handled queued work. This stops a fast double tap from running a
      // handler such as deleteAd twice. In butterknife the enabled flag is shared by all such
      // listeners, so a tap on one bound view briefly blocks taps on the others too.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.facebookSharing();
        }
      });
    }
    view = source.findViewById(R.id.vip_sharing_button_messenger);
    if (view != null) {
      messengerSharingButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.messengerSharing();
        }
      });
    }
    view = source.findViewById(R.id.vip_sharing_button_whatsapp);
    if (view != null) {
      whatsAppSharingButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.whatsAppSharing();
        }
      });
    }
    view = source.findViewById(R.id.allDescription);
    if (view != null) {
      allDescription = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.showDescription();
        }
      });
    }
    view = source.findViewById(R.id.svipUpcallButton);
    if (view != null) {
      upcallButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.callFromUpcall();
        }
      });
    }
    view = source.findViewById(R.id.reviewBlock);
    if (view != null) {
      reviewBlock = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.viewReviews();
        }
      });
    }
    view = source.findViewById(R.id.scoredReviewBlock);
    if (view != null) {
      scoredReviewBlock = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.viewScoredReviews();
        }
      });
    }
    view = source.findViewById(R.id.vipFeatureFeesBlock);
    if (view != null) {
      featureFeesBlock = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Passes the clicked view through, not the field, so the same handler works for both fee
          // blocks.
          target.buyFeatures(v);
        }
      });
    }
    view = source.findViewById(R.id.vipFeatureFeesDiscountBlock);
    if (view != null) {
      featureFeesDiscountBlock = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.buyFeatures(v);
        }
      });
    }
    // Example: if the layout has no R.id.svipDeleteButton, deleteButton stays null, deleteAd
    // cannot be reached by a tap, and unbind skips this view.
    view = source.findViewById(R.id.svipDeleteButton);
    if (view != null) {
      deleteButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.deleteAd();
        }
      });
    }
    view = source.findViewById(R.id.vipAttributesContainer);
    if (view != null) {
      attributesContainer = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.chooseAttributes();
        }
      });
    }
    view = source.findViewById(R.id.svipEditButton);
    if (view != null) {
      editButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.reviewYourItem();
        }
      });
    }
    view = source.findViewById(R.id.vipMailButton);
    if (view != null) {
      mailButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.emailSeller();
        }
      });
    }
    view = source.findViewById(R.id.vipSmsButton);
    if (view != null) {
      smsButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.smsSeller();
        }
      });
    }
    view = source.findViewById(R.id.vipCategoryL1);
    if (view != null) {
      categoryL1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.showCategoryL1();
        }
      });
    }
    view = source.findViewById(R.id.vipCategoryL2);
    if (view != null) {
      categoryL2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.showCategoryL2();
        }
      });
    }
    view = source.findViewById(R.id.vipPicture);
    if (view != null) {
      picture = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickAllPictures();
        }
      });
    }
    // Example: a layout with vipBidsSectionPreview but no vipBidButton leaves bidButton null.
    // vipBid is still reachable through the preview, and unbind clears only the preview.
    view = source.findViewById(R.id.vipBidButton);
    if (view != null) {
      bidButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.vipBid();
        }
      });
    }
    view = source.findViewById(R.id.vipBidsSectionPreview);
    if (view != null) {
      bidsSectionPreview = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.vipBid();
        }
      });
    }
    // This listener exists only to capture the click. Its handler name points to a click that does
    // no real work.
    view = source.findViewById(R.id.videoBackground);
    if (view != null) {
      videoBackground = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.noActionClick();
        }
      });
    }
    view = source.findViewById(R.id.sellerWebsiteTop);
    if (view != null) {
      sellerWebsiteTop = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The view argument identifies the source, because this handler is shared by four views.
          target.goToWebPage(v);
        }
      });
    }
    view = source.findViewById(R.id.sellerWebsiteBottom);
    if (view != null) {
      sellerWebsiteBottom = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.goToWebPage(v);
        }
      });
    }
    view = source.findViewById(R.id.vipWebButton);
    if (view != null) {
      webButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.goToWebPage(v);
        }
      });
    }
    // The last of the four goToWebPage bindings; the same handler serves seller links and a block
    // inside the description.
    view = source.findViewById(R.id.vipDescriptionWebsiteBlock);
    if (view != null) {
      descriptionWebsiteBlock = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.goToWebPage(v);
        }
      });
    }
    view = source.findViewById(R.id.postnl_prepare_shipment_textview);
    if (view != null) {
      postNlPrepareShipmentText = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.postNlPrepareShipment();
        }
      });
    }
    view = source.findViewById(R.id.sellerPhoneNumber);
    if (view != null) {
      sellerPhoneNumber = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.callSellerPhoneNumber();
        }
      });
    }
    // The two call buttons share one handler, so call logic lives in one place whichever button
    // the layout provides.
    view = source.findViewById(R.id.vipCallButton);
    if (view != null) {
      callButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.callSellerVipCall();
        }
      });
    }
    view = source.findViewById(R.id.vipCallButtonForCar);
    if (view != null) {
      callButtonForCar = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.callSellerVipCall();
        }
      });
    }
    // The location row and the map are bound in the same way, so a tap on either calls
    // getSellerLocation.
    view = source.findViewById(R.id.sellerLocation);
    if (view != null) {
      sellerLocation = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.getSellerLocation();
        }
      });
    }
    view = source.findViewById(R.id.vipMapView);
    if (view != null) {
      mapView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.getSellerLocation();
        }
      });
    }
    view = source.findViewById(R.id.sellerLocationTextOnly);
    if (view != null) {
      sellerLocationTextOnly = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.getSellerLocationTextOnly();
        }
      });
    }
    // Two views lead to the same seller-location search; keeping both references lets unbind
    // detach each listener separately.
    view = source.findViewById(R.id.vipSellerInfoSection);
    if (view != null) {
      sellerInfoSection = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.searchItemsInSellerLocation();
        }
      });
    }
    view = source.findViewById(R.id.sellerProfileBackground);
    if (view != null) {
      sellerProfileBackground = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.searchItemsInSellerLocation();
        }
      });
    }
    view = source.findViewById(R.id.vipSellerOtherItems);
    if (view != null) {
      sellerOtherItems = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.showSellerMoreItems();
        }
      });
    }
    // Tapping the saved icon calls a toggle. Each tap flips the state once, and debouncing keeps a
    // double tap from flipping it back at once.
    view = source.findViewById(R.id.sellerSavedIcon);
    if (view != null) {
      sellerSavedIcon = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.toggleSavedSellerListener();
        }
      });
    }
    view = source.findViewById(R.id.vipTipAd);
    if (view != null) {
      tipAd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.tip();
        }
      });
    }
    // The extend action is bound twice, here and on the expired view below, and both call
    // tryToExtendAd.
    view = source.findViewById(R.id.svipExtendButton);
    if (view != null) {
      extendButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.tryToExtendAd();
        }
      });
    }
    view = source.findViewById(R.id.vipExpired);
    if (view != null) {
      expiredButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.tryToExtendAd();
        }
      });
    }
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, so the listeners
   * set here are always removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Guards against a second call. Without it, repeated unbinds would pass silently, because
    // every field would already be null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clears the fragment reference first. The checks below touch only the view fields, so this
    // order does not affect them.
    target = null;
    // Removing the listener matters more than nulling the field. The listener holds the captured
    // fragment, and the view may outlive this binding. Each view is checked for null because views
    // missing from the layout were never assigned.
    if (facebookSharingButton != null) {
      facebookSharingButton.setOnClickListener(null);
      facebookSharingButton = null;
    }
    if (messengerSharingButton != null) {
      messengerSharingButton.setOnClickListener(null);
      messengerSharingButton = null;
    }
    if (whatsAppSharingButton != null) {
      whatsAppSharingButton.setOnClickListener(null);
      whatsAppSharingButton = null;
    }
    if (allDescription != null) {
      allDescription.setOnClickListener(null);
      allDescription = null;
    }
    if (upcallButton != null) {
      upcallButton.setOnClickListener(null);
      upcallButton = null;
    }
    if (reviewBlock != null) {
      reviewBlock.setOnClickListener(null);
      reviewBlock = null;
    }
    if (scoredReviewBlock != null) {
      scoredReviewBlock.setOnClickListener(null);
      scoredReviewBlock = null;
    }
    if (featureFeesBlock != null) {
      featureFeesBlock.setOnClickListener(null);
      featureFeesBlock = null;
    }
    if (featureFeesDiscountBlock != null) {
      featureFeesDiscountBlock.setOnClickListener(null);
      featureFeesDiscountBlock = null;
    }
    if (deleteButton != null) {
      deleteButton.setOnClickListener(null);
      deleteButton = null;
    }
    if (attributesContainer != null) {
      attributesContainer.setOnClickListener(null);
      attributesContainer = null;
    }
    if (editButton != null) {
      editButton.setOnClickListener(null);
      editButton = null;
    }
    if (mailButton != null) {
      mailButton.setOnClickListener(null);
      mailButton = null;
    }
    if (smsButton != null) {
      smsButton.setOnClickListener(null);
      smsButton = null;
    }
    // The two category views get separate handlers, showCategoryL1 and showCategoryL2, and each is
    // cleared on its own.
    if (categoryL1 != null) {
      categoryL1.setOnClickListener(null);
      categoryL1 = null;
    }
    if (categoryL2 != null) {
      categoryL2.setOnClickListener(null);
      categoryL2 = null;
    }
    if (picture != null) {
      picture.setOnClickListener(null);
      picture = null;
    }
    if (bidButton != null) {
      bidButton.setOnClickListener(null);
      bidButton = null;
    }
    if (bidsSectionPreview != null) {
      bidsSectionPreview.setOnClickListener(null);
      bidsSectionPreview = null;
    }
    if (videoBackground != null) {
      videoBackground.setOnClickListener(null);
      videoBackground = null;
    }
    if (sellerWebsiteTop != null) {
      sellerWebsiteTop.setOnClickListener(null);
      sellerWebsiteTop = null;
    }
    if (sellerWebsiteBottom != null) {
      sellerWebsiteBottom.setOnClickListener(null);
      sellerWebsiteBottom = null;
    }
    if (webButton != null) {
      webButton.setOnClickListener(null);
      webButton = null;
    }
    if (descriptionWebsiteBlock != null) {
      descriptionWebsiteBlock.setOnClickListener(null);
      descriptionWebsiteBlock = null;
    }
    if (postNlPrepareShipmentText != null) {
      postNlPrepareShipmentText.setOnClickListener(null);
      postNlPrepareShipmentText = null;
    }
    // The phone number text and the call buttons below use different handlers, so clearing one
    // does not affect the others.
    if (sellerPhoneNumber != null) {
      sellerPhoneNumber.setOnClickListener(null);
      sellerPhoneNumber = null;
    }
    if (callButton != null) {
      callButton.setOnClickListener(null);
      callButton = null;
    }
    if (callButtonForCar != null) {
      callButtonForCar.setOnClickListener(null);
      callButtonForCar = null;
    }
    if (sellerLocation != null) {
      sellerLocation.setOnClickListener(null);
      sellerLocation = null;
    }
    if (mapView != null) {
      mapView.setOnClickListener(null);
      mapView = null;
    }
    if (sellerLocationTextOnly != null) {
      sellerLocationTextOnly.setOnClickListener(null);
      sellerLocationTextOnly = null;
    }
    if (sellerInfoSection != null) {
      sellerInfoSection.setOnClickListener(null);
      sellerInfoSection = null;
    }
    if (sellerProfileBackground != null) {
      sellerProfileBackground.setOnClickListener(null);
      sellerProfileBackground = null;
    }
    if (sellerOtherItems != null) {
      sellerOtherItems.setOnClickListener(null);
      sellerOtherItems = null;
    }
    if (sellerSavedIcon != null) {
      sellerSavedIcon.setOnClickListener(null);
      sellerSavedIcon = null;
    }
    if (tipAd != null) {
      tipAd.setOnClickListener(null);
      tipAd = null;
    }
    if (extendButton != null) {
      extendButton.setOnClickListener(null);
      extendButton = null;
    }
    // The last view cleared. After this, every field is null, and only the state exception above
    // stops the method being run again.
    if (expiredButton != null) {
      expiredButton.setOnClickListener(null);
      expiredButton = null;
    }
  }
}
