/*
 * Holds typed references to the root and two widgets of the fragment_about_whatsapp_fraud layout.
 * Callers either use inflate, which inflates the layout and passes its root to bind, or call bind
 * on a view they already have. bind looks each widget up by ID and builds the object only when
 * both are found, otherwise it throws.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;
import nl.brisabex.android.features.whatsappfraud.widgets.AboutWhatsAppFraudPageIndicatorWidget;
import nl.brisabex.android.features.whatsappfraud.widgets.AboutWhatsAppFraudToolTipsContentWidget;

public final class FragmentAboutWhatsappFraudBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AboutWhatsAppFraudPageIndicatorWidget aboutWhatsAppFraudPageIndicator;

  @NonNull
  public final AboutWhatsAppFraudToolTipsContentWidget aboutWhatsAppFraudToolTipContent;

  private FragmentAboutWhatsappFraudBinding(@NonNull ConstraintLayout rootView,
      @NonNull AboutWhatsAppFraudPageIndicatorWidget aboutWhatsAppFraudPageIndicator,
      @NonNull AboutWhatsAppFraudToolTipsContentWidget aboutWhatsAppFraudToolTipContent) {
    this.rootView = rootView;
    this.aboutWhatsAppFraudPageIndicator = aboutWhatsAppFraudPageIndicator;
    this.aboutWhatsAppFraudToolTipContent = aboutWhatsAppFraudToolTipContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutWhatsappFraudBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutWhatsappFraudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout root itself rather than the
    // parent, while a non-null parent still supplies layout params; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_about_whatsapp_fraud, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutWhatsappFraudBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, the code below the block names the ID
      // that failed.
      id = R.id.aboutWhatsAppFraudPageIndicator;
      AboutWhatsAppFraudPageIndicatorWidget aboutWhatsAppFraudPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (aboutWhatsAppFraudPageIndicator == null) {
        break missingId;
      }

      id = R.id.aboutWhatsAppFraudToolTipContent;
      AboutWhatsAppFraudToolTipsContentWidget aboutWhatsAppFraudToolTipContent = ViewBindings.findChildViewById(rootView, id);
      if (aboutWhatsAppFraudToolTipContent == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentAboutWhatsappFraudBinding((ConstraintLayout) rootView,
          aboutWhatsAppFraudPageIndicator, aboutWhatsAppFraudToolTipContent);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its readable
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
