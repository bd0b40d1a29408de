/*
 * Binds the payment_onboarding_banner layout, whose root is a ConstraintLayout, to typed fields
 * for an explanation text, an icon and a title. Both inflate overloads build the view tree,
 * optionally add it to the parent, then pass it to bind. Bind finds the three children by id, in
 * order, and fails on the first one missing. The root is exposed twice, as getRoot and as
 * paymentOverviewHelpLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PaymentOnboardingBannerBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final TextView infoExplanation;
   @NonNull
   public final ImageView infoIcon;
   @NonNull
   public final TextView infoTitle;
   @NonNull
   public final ConstraintLayout paymentOverviewHelpLayout;

   @NonNull
   public static PaymentOnboardingBannerBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static PaymentOnboardingBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToParent false returns the root ConstraintLayout itself, which bind
      // relies on; attaching is handled separately below.
      View root = inflater.inflate(ResourceIds2.Layout.payment_onboarding_banner, parent, false);
      if (attachToParent) {
         // Parent must be non-null whenever attachToParent is true.
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   private PaymentOnboardingBannerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView infoExplanation, @NonNull ImageView infoIcon, @NonNull TextView infoTitle, @NonNull ConstraintLayout paymentOverviewHelpLayout) {
      this.rootView = rootView;
      this.infoExplanation = infoExplanation;
      this.infoIcon = infoIcon;
      this.infoTitle = infoTitle;
      this.paymentOverviewHelpLayout = paymentOverviewHelpLayout;
   }

   @NonNull
   public static PaymentOnboardingBannerBinding bind(@NonNull View rootView) {
      // The id is updated before each lookup, so when, for example, infoIcon is absent, the error
      // names infoIcon and not infoExplanation.
      int id = ResourceIds2.Id.infoExplanation;
      TextView infoExplanation = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (infoExplanation != null) {
         id = ResourceIds2.Id.infoIcon;
         ImageView infoIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if (infoIcon != null) {
            id = ResourceIds2.Id.infoTitle;
            TextView infoTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (infoTitle != null) {
               // paymentOverviewHelpLayout is the root itself rather than a looked-up child, so it
               // needs no null check.
               ConstraintLayout paymentOverviewHelpLayout = (ConstraintLayout)rootView;
               // The root is cast to ConstraintLayout; any other root type throws
               // ClassCastException.
               return new PaymentOnboardingBannerBinding((ConstraintLayout)rootView, infoExplanation, infoIcon, infoTitle, paymentOverviewHelpLayout);
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
