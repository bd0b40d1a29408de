/*
 * Collects the required views of seller_profile_edit_fragment under a ConstraintLayout root: a
 * ScrollView, three SectionTitleWidget views, nine other widgets, a ButtonsPanel and a
 * ProgressBar. inflate builds the tree from the layout resource and may attach it to a parent.
 * bind then fetches all fifteen children by ID in a fixed order and builds the binding only when
 * every lookup succeeds. The first lookup that returns null ends the search, and the
 * NullPointerException it throws names that view's resource, so later views are not checked.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.BackgroundImageWidget;
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.BusinessDescriptionWidget;
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.BusinessNameWidget;
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.DominantCategoryWidget;
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.LogoWidget;
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.MissionWidget;
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.ProfileImageWidget;
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.SectionTitleWidget;
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.UspsWidget;
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.WebsiteWidget;
import com.evtetec.core.designsystem.ButtonsPanel;

import nl.brisabex.android.R;

/**
 * View binding for the seller_profile_edit_fragment layout: the widgets of the seller profile edit
 * screen in a scroll view, the save/preview buttons below it and the loading view over it.
 */
public final class SellerProfileEditFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every field here, it is non-null once construction succeeds, because bind returns only
   * after all fifteen lookups have found a view.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Shares its type with descriptionSectionWidget and imagesSectionWidget; bind tells the three
   * apart only by ID, so the layout's IDs decide which header each field gets.
   */
  @NonNull
  public final SectionTitleWidget generalSectionWidget;

  @NonNull
  public final BusinessNameWidget businessNameWidget;

  @NonNull
  public final WebsiteWidget websiteWidget;

  @NonNull
  public final DominantCategoryWidget dominantCategoryWidget;

  @NonNull
  public final SectionTitleWidget descriptionSectionWidget;

  @NonNull
  public final MissionWidget missionWidget;

  @NonNull
  public final BusinessDescriptionWidget descriptionWidget;

  @NonNull
  public final UspsWidget uspsWidget;

  @NonNull
  public final SectionTitleWidget imagesSectionWidget;

  @NonNull
  public final ProfileImageWidget profileImageWidget;

  @NonNull
  public final LogoWidget logoWidget;

  @NonNull
  public final BackgroundImageWidget backgroundImageWidget;

  @NonNull
  public final ButtonsPanel sellerProfileEditButtons;

  /**
   * bind requires this view like all the others, so a layout without it cannot be bound by this
   * class.
   */
  @NonNull
  public final ProgressBar sellerProfileLoadView;

  /**
   * Private, so instances come only from bind, and every argument is a view that was found and is
   * non-null.
   */
  private SellerProfileEditFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView scrollView, @NonNull SectionTitleWidget generalSectionWidget, @NonNull BusinessNameWidget businessNameWidget, @NonNull WebsiteWidget websiteWidget, @NonNull DominantCategoryWidget dominantCategoryWidget, @NonNull SectionTitleWidget descriptionSectionWidget, @NonNull MissionWidget missionWidget, @NonNull BusinessDescriptionWidget descriptionWidget, @NonNull UspsWidget uspsWidget, @NonNull SectionTitleWidget imagesSectionWidget, @NonNull ProfileImageWidget profileImageWidget, @NonNull LogoWidget logoWidget, @NonNull BackgroundImageWidget backgroundImageWidget, @NonNull ButtonsPanel sellerProfileEditButtons, @NonNull ProgressBar sellerProfileLoadView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.generalSectionWidget = generalSectionWidget;
    this.businessNameWidget = businessNameWidget;
    this.websiteWidget = websiteWidget;
    this.dominantCategoryWidget = dominantCategoryWidget;
    this.descriptionSectionWidget = descriptionSectionWidget;
    this.missionWidget = missionWidget;
    this.descriptionWidget = descriptionWidget;
    this.uspsWidget = uspsWidget;
    this.imagesSectionWidget = imagesSectionWidget;
    this.profileImageWidget = profileImageWidget;
    this.logoWidget = logoWidget;
    this.backgroundImageWidget = backgroundImageWidget;
    this.sellerProfileEditButtons = sellerProfileEditButtons;
    this.sellerProfileLoadView = sellerProfileLoadView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerProfileEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the tree gets no layout parameters from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerProfileEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the ConstraintLayout root itself; the addView that follows
    // attaches it only when asked, and dereferences parent then.
    View root = inflater.inflate(R.layout.seller_profile_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerProfileEditFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out past the return to the exception code, with id
    // left at the view that was not found.
    missingId: {
      // findChildViewById searches the root's descendants at any depth, so widgets nested inside
      // scrollView are still found from the root.
      id = R.id.scrollView;
      // Each assignment is type-checked at run time, so a view with the right ID but another class
      // throws ClassCastException rather than the missing-ID error.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.generalSectionWidget;
      SectionTitleWidget generalSectionWidget = ViewBindings.findChildViewById(rootView, id);
      if (generalSectionWidget == null) {
        break missingId;
      }

      id = R.id.businessNameWidget;
      BusinessNameWidget businessNameWidget = ViewBindings.findChildViewById(rootView, id);
      if (businessNameWidget == null) {
        break missingId;
      }

      id = R.id.websiteWidget;
      WebsiteWidget websiteWidget = ViewBindings.findChildViewById(rootView, id);
      if (websiteWidget == null) {
        break missingId;
      }

      id = R.id.dominantCategoryWidget;
      DominantCategoryWidget dominantCategoryWidget = ViewBindings.findChildViewById(rootView, id);
      if (dominantCategoryWidget == null) {
        break missingId;
      }

      id = R.id.descriptionSectionWidget;
      SectionTitleWidget descriptionSectionWidget = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSectionWidget == null) {
        break missingId;
      }

      id = R.id.missionWidget;
      MissionWidget missionWidget = ViewBindings.findChildViewById(rootView, id);
      if (missionWidget == null) {
        break missingId;
      }

      id = R.id.descriptionWidget;
      BusinessDescriptionWidget descriptionWidget = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWidget == null) {
        break missingId;
      }

      id = R.id.uspsWidget;
      UspsWidget uspsWidget = ViewBindings.findChildViewById(rootView, id);
      if (uspsWidget == null) {
        break missingId;
      }

      id = R.id.imagesSectionWidget;
      SectionTitleWidget imagesSectionWidget = ViewBindings.findChildViewById(rootView, id);
      if (imagesSectionWidget == null) {
        break missingId;
      }

      id = R.id.profileImageWidget;
      ProfileImageWidget profileImageWidget = ViewBindings.findChildViewById(rootView, id);
      if (profileImageWidget == null) {
        break missingId;
      }

      // Lookups follow the constructor's field order. For example, if the layout lacks only
      // logoWidget, the first eleven lookups succeed, id is set to the logoWidget ID, the check
      // breaks out and the message names it.
      id = R.id.logoWidget;
      LogoWidget logoWidget = ViewBindings.findChildViewById(rootView, id);
      if (logoWidget == null) {
        break missingId;
      }

      id = R.id.backgroundImageWidget;
      BackgroundImageWidget backgroundImageWidget = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageWidget == null) {
        break missingId;
      }

      id = R.id.sellerProfileEditButtons;
      ButtonsPanel sellerProfileEditButtons = ViewBindings.findChildViewById(rootView, id);
      if (sellerProfileEditButtons == null) {
        break missingId;
      }

      id = R.id.sellerProfileLoadView;
      ProgressBar sellerProfileLoadView = ViewBindings.findChildViewById(rootView, id);
      if (sellerProfileLoadView == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check, so a root of another ViewGroup type that
      // holds all fifteen views throws ClassCastException here.
      return new SellerProfileEditFragmentBinding((ConstraintLayout) rootView, scrollView, generalSectionWidget, businessNameWidget, websiteWidget, dominantCategoryWidget, descriptionSectionWidget, missionWidget, descriptionWidget, uspsWidget, imagesSectionWidget, profileImageWidget, logoWidget, backgroundImageWidget, sellerProfileEditButtons, sellerProfileLoadView);
    }
    // getResourceName returns id in its full package:type/entry form, so the message points at the
    // exact layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
