/*
 * Binds the settings screen layout to typed Java references so callers can reach its views without
 * repeated lookups. Construction runs one way: inflate loads the layout resource, optionally adds
 * it to a parent, and hands the root to bind, which finds each child view by id and passes them
 * all to the private constructor. The resulting object holds only final references and keeps no
 * state beyond the view tree it was built from. If any of the 38 required child views is absent,
 * bind throws instead of returning a partly filled binding.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;
import com.evtetec.android.core.ui.layout.MaxWidthLinearLayout;

/**
 * Implements ViewBinding so generic code can ask for the root through getRoot; every other view is
 * exposed directly as a public final field that is set once in the constructor and never
 * reassigned.
 */
public final class SettingsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the very view passed to bind, cast to
   * MaxWidthLinearLayout, not a child of it.
   */
  @NonNull
  private final MaxWidthLinearLayout rootView;

  /**
   * Each public field matches a layout id of the same name, and each is non-null on any binding
   * that exists, because bind throws before construction whenever a lookup returns null.
   */
  @NonNull
  public final LinearLayout adSettingsSection;

  @NonNull
  public final TextView bundlesTextView;

  @NonNull
  public final TextView chooseLanguage;

  @NonNull
  public final TextView chooseLanguageHeader;

  @NonNull
  public final TextView completeKycView;

  @NonNull
  public final TextView cookiePolicy;

  @NonNull
  public final TextView createAccount;

  @NonNull
  public final TextView editUserConsent;

  @NonNull
  public final LinearLayout kycStatusLoading;

  @NonNull
  public final LinearLayout kycStatusUpdateError;

  @NonNull
  public final ImageView locationInfo;

  @NonNull
  public final LinearLayout locationSettings;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final LinearLayout mpLanguageSection;

  @NonNull
  public final LinearLayout mpLogin;

  @NonNull
  public final LinearLayout mpLogout;

  @NonNull
  public final LinearLayout mpNotificationsSection;

  @NonNull
  public final LinearLayout mpOneClickSettingsSection;

  @NonNull
  public final LinearLayout mpSearchOptionsSection;

  @NonNull
  public final TextView notificationsSettings;

  @NonNull
  public final TextView paymentViaTenantHeader;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView removeRecentSearches;

  @NonNull
  public final TextView resetPasswordText;

  @NonNull
  public final TextView safeTrading;

  @NonNull
  public final TextView sectionStandOut;

  @NonNull
  public final TextView sellerPaymentsOverview;

  @NonNull
  public final TextView settingsAbout;

  @NonNull
  public final TextView settingsOurStory;

  @NonNull
  public final TextView settingsReportProblem;

  @NonNull
  public final LinearLayout setupSellerProfileContainer;

  /**
   * The only field typed as a switch rather than a TextView, LinearLayout or ImageView; if the
   * view under this id has another type, bind fails on assignment with a ClassCastException
   * instead of the missing-view message.
   */
  @NonNull
  public final SwitchCompat showOnMapSwitch;

  @NonNull
  public final TextView terms;

  @NonNull
  public final TextView unsubscribeFromPaymentView;

  @NonNull
  public final TextView updateBankAccountView;

  @NonNull
  public final TextView welcomeText;

  @NonNull
  public final TextView yourSellerProfileTextView;

  /**
   * Private, so bind is the only way to build a binding; parameter order matches the field order
   * and the argument list at the end of bind, so adding or removing a view means changing all
   * three in step.
   */
  private SettingsBinding(@NonNull MaxWidthLinearLayout rootView,
      @NonNull LinearLayout adSettingsSection, @NonNull TextView bundlesTextView,
      @NonNull TextView chooseLanguage, @NonNull TextView chooseLanguageHeader,
      @NonNull TextView completeKycView, @NonNull TextView cookiePolicy,
      @NonNull TextView createAccount, @NonNull TextView editUserConsent,
      @NonNull LinearLayout kycStatusLoading, @NonNull LinearLayout kycStatusUpdateError,
      @NonNull ImageView locationInfo, @NonNull LinearLayout locationSettings,
      @NonNull TextView loginText, @NonNull TextView logoutText,
      @NonNull LinearLayout mpLanguageSection, @NonNull LinearLayout mpLogin,
      @NonNull LinearLayout mpLogout, @NonNull LinearLayout mpNotificationsSection,
      @NonNull LinearLayout mpOneClickSettingsSection,
      @NonNull LinearLayout mpSearchOptionsSection, @NonNull TextView notificationsSettings,
      @NonNull TextView paymentViaTenantHeader, @NonNull TextView privacyPolicy,
      @NonNull TextView removeRecentSearches, @NonNull TextView resetPasswordText,
      @NonNull TextView safeTrading, @NonNull TextView sectionStandOut,
      @NonNull TextView sellerPaymentsOverview, @NonNull TextView settingsAbout,
      @NonNull TextView settingsOurStory, @NonNull TextView settingsReportProblem,
      @NonNull LinearLayout setupSellerProfileContainer, @NonNull SwitchCompat showOnMapSwitch,
      @NonNull TextView terms, @NonNull TextView unsubscribeFromPaymentView,
      @NonNull TextView updateBankAccountView, @NonNull TextView welcomeText,
      @NonNull TextView yourSellerProfileTextView) {
    // Plain assignments with no null checks: the @NonNull annotations are only promises, and they
    // hold because bind returns before this call whenever a lookup yields null.
    this.rootView = rootView;
    this.adSettingsSection = adSettingsSection;
    this.bundlesTextView = bundlesTextView;
    this.chooseLanguage = chooseLanguage;
    this.chooseLanguageHeader = chooseLanguageHeader;
    this.completeKycView = completeKycView;
    this.cookiePolicy = cookiePolicy;
    this.createAccount = createAccount;
    this.editUserConsent = editUserConsent;
    this.kycStatusLoading = kycStatusLoading;
    this.kycStatusUpdateError = kycStatusUpdateError;
    this.locationInfo = locationInfo;
    this.locationSettings = locationSettings;
    this.loginText = loginText;
    this.logoutText = logoutText;
    this.mpLanguageSection = mpLanguageSection;
    this.mpLogin = mpLogin;
    this.mpLogout = mpLogout;
    this.mpNotificationsSection = mpNotificationsSection;
    this.mpOneClickSettingsSection = mpOneClickSettingsSection;
    this.mpSearchOptionsSection = mpSearchOptionsSection;
    this.notificationsSettings = notificationsSettings;
    this.paymentViaTenantHeader = paymentViaTenantHeader;
    this.privacyPolicy = privacyPolicy;
    this.removeRecentSearches = removeRecentSearches;
    this.resetPasswordText = resetPasswordText;
    this.safeTrading = safeTrading;
    this.sectionStandOut = sectionStandOut;
    this.sellerPaymentsOverview = sellerPaymentsOverview;
    this.settingsAbout = settingsAbout;
    this.settingsOurStory = settingsOurStory;
    this.settingsReportProblem = settingsReportProblem;
    this.setupSellerProfileContainer = setupSellerProfileContainer;
    this.showOnMapSwitch = showOnMapSwitch;
    this.terms = terms;
    this.unsubscribeFromPaymentView = unsubscribeFromPaymentView;
    this.updateBankAccountView = updateBankAccountView;
    this.welcomeText = welcomeText;
    this.yourSellerProfileTextView = yourSellerProfileTextView;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to MaxWidthLinearLayout, so callers
   * can use that type's own methods without a cast.
   */
  @Override
  @NonNull
  public MaxWidthLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes get no params from
   * a container; the caller must add getRoot to a parent itself before the view can appear on
   * screen.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching is wanted: this makes the inflater
    // return the layout root itself rather than the parent, while a non-null parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.settings, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent throws a
    // NullPointerException here, so callers that ask for attachment must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a required view is missing the exception from bind
    // comes with the new view already added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from the settings layout, not only one made by inflate, as long
   * as the root is a MaxWidthLinearLayout and every required id exists below it.
   */
  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // Lookups run in the order written, which is alphabetical by id name, and the first failure
    // ends the search; with both cookiePolicy and terms missing, the message names only
    // cookiePolicy.
    missingId: {
      id = R.id.adSettingsSection;
      // findChildViewById searches the views below rootView for the id; its generic result is cast
      // to the declared local type on assignment, which is where a view of the wrong type would
      // fail.
      LinearLayout adSettingsSection = ViewBindings.findChildViewById(rootView, id);
      if (adSettingsSection == null) {
        break missingId;
      }

      id = R.id.bundlesTextView;
      TextView bundlesTextView = ViewBindings.findChildViewById(rootView, id);
      if (bundlesTextView == null) {
        break missingId;
      }

      id = R.id.chooseLanguage;
      TextView chooseLanguage = ViewBindings.findChildViewById(rootView, id);
      if (chooseLanguage == null) {
        break missingId;
      }

      id = R.id.chooseLanguageHeader;
      TextView chooseLanguageHeader = ViewBindings.findChildViewById(rootView, id);
      if (chooseLanguageHeader == null) {
        break missingId;
      }

      id = R.id.completeKycView;
      TextView completeKycView = ViewBindings.findChildViewById(rootView, id);
      if (completeKycView == null) {
        break missingId;
      }

      id = R.id.cookiePolicy;
      TextView cookiePolicy = ViewBindings.findChildViewById(rootView, id);
      if (cookiePolicy == null) {
        break missingId;
      }

      id = R.id.createAccount;
      TextView createAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAccount == null) {
        break missingId;
      }

      id = R.id.editUserConsent;
      TextView editUserConsent = ViewBindings.findChildViewById(rootView, id);
      if (editUserConsent == null) {
        break missingId;
      }

      id = R.id.kycStatusLoading;
      LinearLayout kycStatusLoading = ViewBindings.findChildViewById(rootView, id);
      if (kycStatusLoading == null) {
        break missingId;
      }

      id = R.id.kycStatusUpdateError;
      LinearLayout kycStatusUpdateError = ViewBindings.findChildViewById(rootView, id);
      if (kycStatusUpdateError == null) {
        break missingId;
      }

      id = R.id.locationInfo;
      ImageView locationInfo = ViewBindings.findChildViewById(rootView, id);
      if (locationInfo == null) {
        break missingId;
      }

      id = R.id.locationSettings;
      LinearLayout locationSettings = ViewBindings.findChildViewById(rootView, id);
      if (locationSettings == null) {
        break missingId;
      }

      id = R.id.loginText;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.logoutText;
      TextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.mpLanguageSection;
      LinearLayout mpLanguageSection = ViewBindings.findChildViewById(rootView, id);
      if (mpLanguageSection == null) {
        break missingId;
      }

      id = R.id.mpLogin;
      LinearLayout mpLogin = ViewBindings.findChildViewById(rootView, id);
      if (mpLogin == null) {
        break missingId;
      }

      id = R.id.mpLogout;
      LinearLayout mpLogout = ViewBindings.findChildViewById(rootView, id);
      if (mpLogout == null) {
        break missingId;
      }

      id = R.id.mpNotificationsSection;
      LinearLayout mpNotificationsSection = ViewBindings.findChildViewById(rootView, id);
      if (mpNotificationsSection == null) {
        break missingId;
      }

      id = R.id.mpOneClickSettingsSection;
      LinearLayout mpOneClickSettingsSection = ViewBindings.findChildViewById(rootView, id);
      if (mpOneClickSettingsSection == null) {
        break missingId;
      }

      id = R.id.mpSearchOptionsSection;
      LinearLayout mpSearchOptionsSection = ViewBindings.findChildViewById(rootView, id);
      if (mpSearchOptionsSection == null) {
        break missingId;
      }

      id = R.id.notificationsSettings;
      TextView notificationsSettings = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettings == null) {
        break missingId;
      }

      id = R.id.paymentViaTenantHeader;
      TextView paymentViaTenantHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentViaTenantHeader == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.removeRecentSearches;
      TextView removeRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (removeRecentSearches == null) {
        break missingId;
      }

      id = R.id.resetPasswordText;
      TextView resetPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordText == null) {
        break missingId;
      }

      id = R.id.safeTrading;
      TextView safeTrading = ViewBindings.findChildViewById(rootView, id);
      if (safeTrading == null) {
        break missingId;
      }

      id = R.id.sectionStandOut;
      TextView sectionStandOut = ViewBindings.findChildViewById(rootView, id);
      if (sectionStandOut == null) {
        break missingId;
      }

      id = R.id.sellerPaymentsOverview;
      TextView sellerPaymentsOverview = ViewBindings.findChildViewById(rootView, id);
      if (sellerPaymentsOverview == null) {
        break missingId;
      }

      id = R.id.settingsAbout;
      TextView settingsAbout = ViewBindings.findChildViewById(rootView, id);
      if (settingsAbout == null) {
        break missingId;
      }

      id = R.id.settingsOurStory;
      TextView settingsOurStory = ViewBindings.findChildViewById(rootView, id);
      if (settingsOurStory == null) {
        break missingId;
      }

      id = R.id.settingsReportProblem;
      TextView settingsReportProblem = ViewBindings.findChildViewById(rootView, id);
      if (settingsReportProblem == null) {
        break missingId;
      }

      id = R.id.setupSellerProfileContainer;
      LinearLayout setupSellerProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (setupSellerProfileContainer == null) {
        break missingId;
      }

      id = R.id.showOnMapSwitch;
      SwitchCompat showOnMapSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showOnMapSwitch == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.unsubscribeFromPaymentView;
      TextView unsubscribeFromPaymentView = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeFromPaymentView == null) {
        break missingId;
      }

      id = R.id.updateBankAccountView;
      TextView updateBankAccountView = ViewBindings.findChildViewById(rootView, id);
      if (updateBankAccountView == null) {
        break missingId;
      }

      id = R.id.welcomeText;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // Last lookup; getting past it means every required view was found and the binding can be
      // built.
      id = R.id.yourSellerProfileTextView;
      TextView yourSellerProfileTextView = ViewBindings.findChildViewById(rootView, id);
      if (yourSellerProfileTextView == null) {
        break missingId;
      }

      // The root is not checked until this cast, so a root of any other type passes every lookup
      // and then fails here with a ClassCastException.
      return new SettingsBinding((MaxWidthLinearLayout) rootView, adSettingsSection, bundlesTextView,
          chooseLanguage, chooseLanguageHeader, completeKycView, cookiePolicy, createAccount,
          editUserConsent, kycStatusLoading, kycStatusUpdateError, locationInfo, locationSettings,
          loginText, logoutText, mpLanguageSection, mpLogin, mpLogout, mpNotificationsSection,
          mpOneClickSettingsSection, mpSearchOptionsSection, notificationsSettings,
          paymentViaTenantHeader, privacyPolicy, removeRecentSearches, resetPasswordText,
          safeTrading, sectionStandOut, sellerPaymentsOverview, settingsAbout, settingsOurStory,
          settingsReportProblem, setupSellerProfileContainer, showOnMapSwitch, terms,
          unsubscribeFromPaymentView, updateBankAccountView, welcomeText, yourSellerProfileTextView);
    }
    // id always holds the id of the view that failed, because each block assigns it before its
    // lookup. getResourceName gives the full package:type/entry form, so a missing terms view
    // produces "Missing required view with ID: nl.brisabex.android:id/terms".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers of bind and inflate need no throws clause or
    // catch block; none of the views already found are returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
