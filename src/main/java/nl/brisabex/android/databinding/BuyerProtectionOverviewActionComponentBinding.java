/*
 * Wraps the inflated buyer protection overview action layout and keeps direct references to its
 * child views, so callers read fields instead of searching the view tree. Both inflate overloads
 * build the layout unattached and pass its root to bind. bind resolves every required id once and
 * either returns a fully populated binding or throws. The root must be a ConstraintLayout, and it
 * also serves as the actionLayout field.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;

/**
 * Instances come only from bind, because the constructor is private, so every public field is
 * non-null once construction succeeds.
 */
public final class BuyerProtectionOverviewActionComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final TextView firstActionView;

  @NonNull
  public final LinearLayoutCompat footerTextView;

  @NonNull
  public final MaterialButton iHaveSentThePackageButton;

  @NonNull
  public final TextView obpTermsAndConditionsWidget;

  @NonNull
  public final TextView secondActionView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayoutCompat titleLayout;

  private BuyerProtectionOverviewActionComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionLayout, @NonNull TextView detailView,
      @NonNull TextView firstActionView, @NonNull LinearLayoutCompat footerTextView,
      @NonNull MaterialButton iHaveSentThePackageButton,
      @NonNull TextView obpTermsAndConditionsWidget, @NonNull TextView secondActionView,
      @NonNull TextView title, @NonNull LinearLayoutCompat titleLayout) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.detailView = detailView;
    this.firstActionView = firstActionView;
    this.footerTextView = footerTextView;
    this.iHaveSentThePackageButton = iHaveSentThePackageButton;
    this.obpTermsAndConditionsWidget = obpTermsAndConditionsWidget;
    this.secondActionView = secondActionView;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyerProtectionOverviewActionComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is unattached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyerProtectionOverviewActionComponentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and a non-null parent still lets the inflater build layout
    // params from that parent. Attaching is done by hand below so that bind receives the inflated
    // view and not the parent.
    View root = inflater.inflate(R.layout.buyer_protection_overview_action_component, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyerProtectionOverviewActionComponentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException, not with the missing-view message. No search is needed for this field
      // because it is the root itself.
      ConstraintLayout actionLayout = (ConstraintLayout) rootView;

      // Lookups run in a fixed order, and id always holds the last id tried. If only title is
      // absent, the six earlier lookups succeed and title's id is the one reported.
      id = R.id.detailView;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.firstActionView;
      TextView firstActionView = ViewBindings.findChildViewById(rootView, id);
      if (firstActionView == null) {
        break missingId;
      }

      id = R.id.footerTextView;
      LinearLayoutCompat footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      id = R.id.iHaveSentThePackageButton;
      MaterialButton iHaveSentThePackageButton = ViewBindings.findChildViewById(rootView, id);
      if (iHaveSentThePackageButton == null) {
        break missingId;
      }

      id = R.id.obpTermsAndConditionsWidget;
      TextView obpTermsAndConditionsWidget = ViewBindings.findChildViewById(rootView, id);
      if (obpTermsAndConditionsWidget == null) {
        break missingId;
      }

      id = R.id.secondActionView;
      TextView secondActionView = ViewBindings.findChildViewById(rootView, id);
      if (secondActionView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayoutCompat titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new BuyerProtectionOverviewActionComponentBinding((ConstraintLayout) rootView,
          actionLayout, detailView, firstActionView, footerTextView, iHaveSentThePackageButton,
          obpTermsAndConditionsWidget, secondActionView, title, titleLayout);
    }
    // Turns the numeric id back into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as "nl.brisabex.android:id/title".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
