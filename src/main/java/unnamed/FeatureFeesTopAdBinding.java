/*
 * Gives typed access to the views of the feature_fees_topad_layout layout, so callers can reach
 * them without repeated lookups. Callers get an instance from inflate, which inflates the layout
 * and then calls bind, or from bind on a root that is already inflated. bind looks up each
 * required child by ID in a fixed order. It either returns a binding holding all of them or throws
 * with the name of the first ID it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FeatureFeesTopAdBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   /**
    * Unlike the plain view fields, dagtopper and dagtopper3days hold nested bindings built by
    * binding the child view that was found.
    */
   @NonNull
   public final DagtopperBinding dagtopper;

   @NonNull
   public final Dagtopper3daysBinding dagtopper3days;

   @NonNull
   public final TextView dagtopperExtraDescription;

   @NonNull
   public final TextView description;

   @NonNull
   public final CheckBox featureChecked;

   @NonNull
   public final TextView featureCost;

   @NonNull
   public final TextView featureOriginalCost;

   @NonNull
   public final TextView header;

   @NonNull
   public final ImageView image;

   /**
    * This is the same object as rootView; it comes from casting the root, not from a child lookup.
    */
   @NonNull
   public final RelativeLayout topAdsContainer;

   @NonNull
   public final LinearLayout topad;

   private FeatureFeesTopAdBinding(@NonNull RelativeLayout rootView, @NonNull DagtopperBinding dagtopper,
         @NonNull Dagtopper3daysBinding dagtopper3days, @NonNull TextView dagtopperExtraDescription,
         @NonNull TextView description, @NonNull CheckBox featureChecked, @NonNull TextView featureCost,
         @NonNull TextView featureOriginalCost, @NonNull TextView header, @NonNull ImageView image,
         @NonNull RelativeLayout topAdsContainer, @NonNull LinearLayout topad) {
      this.rootView = rootView;
      this.dagtopper = dagtopper;
      this.dagtopper3days = dagtopper3days;
      this.dagtopperExtraDescription = dagtopperExtraDescription;
      this.description = description;
      this.featureChecked = featureChecked;
      this.featureCost = featureCost;
      this.featureOriginalCost = featureOriginalCost;
      this.header = header;
      this.image = image;
      this.topAdsContainer = topAdsContainer;
      this.topad = topad;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FeatureFeesTopAdBinding inflate(@NonNull LayoutInflater inflater) {
      // Passing a null parent with no attachment means nothing is added to any view hierarchy; the
      // caller must attach getRoot() itself.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FeatureFeesTopAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
         boolean attachToParent) {
      // The layout is always inflated unattached and added afterwards, so root stays the layout's
      // own root view, never the parent. Passing attachToParent true with a null parent fails with
      // a NullPointerException at addView.
      View root = inflater.inflate(R.layout.feature_fees_topad_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static FeatureFeesTopAdBinding bind(@NonNull View rootView) {
      // id is set before each lookup, so when a lookup returns null it still holds the ID of the
      // missing view for the error message.
      int id;
      missingId: {
         id = R.id.dagtopper;
         View dagtopper = ViewBindings.findChildViewById(rootView, id);
         if (dagtopper != null) {
            DagtopperBinding binding_dagtopper = DagtopperBinding.bind(dagtopper);
            id = R.id.dagtopper3days;
            View dagtopper3days = ViewBindings.findChildViewById(rootView, id);
            if (dagtopper3days != null) {
               Dagtopper3daysBinding binding_dagtopper3days = Dagtopper3daysBinding.bind(dagtopper3days);
               id = R.id.dagtopperExtraDescription;
               TextView dagtopperExtraDescription = ViewBindings.findChildViewById(rootView, id);
               if (dagtopperExtraDescription != null) {
                  id = R.id.description;
                  TextView description = ViewBindings.findChildViewById(rootView, id);
                  if (description != null) {
                     id = R.id.featureChecked;
                     CheckBox featureChecked = ViewBindings.findChildViewById(rootView, id);
                     if (featureChecked != null) {
                        // This lookup takes its ID from SharedR, while every other lookup here
                        // uses R.
                        id = SharedR.id.featureCost;
                        TextView featureCost = ViewBindings.findChildViewById(rootView, id);
                        if (featureCost != null) {
                           id = R.id.featureOriginalCost;
                           TextView featureOriginalCost = ViewBindings.findChildViewById(rootView, id);
                           if (featureOriginalCost != null) {
                              id = R.id.header;
                              TextView header = ViewBindings.findChildViewById(rootView, id);
                              if (header != null) {
                                 id = R.id.image;
                                 ImageView image = ViewBindings.findChildViewById(rootView, id);
                                 if (image != null) {
                                    // The root view itself is the top ads container.
                                    RelativeLayout topAdsContainer = (RelativeLayout) rootView;

                                    id = R.id.topad;
                                    LinearLayout topad = ViewBindings.findChildViewById(rootView, id);
                                    if (topad != null) {
                                       // Casting rootView to RelativeLayout throws
                                       // ClassCastException if the root is some other view type.
                                       return new FeatureFeesTopAdBinding((RelativeLayout) rootView,
                                             binding_dagtopper, binding_dagtopper3days, dagtopperExtraDescription,
                                             description, featureChecked, featureCost, featureOriginalCost, header,
                                             image, topAdsContainer, topad);
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
         // This is reached only after a failed lookup, because the success path returns from
         // inside the innermost check.
         break missingId;
      }
      // getResourceName turns the numeric ID into its full package:type/entry name, so the message
      // names the missing view in readable form.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
