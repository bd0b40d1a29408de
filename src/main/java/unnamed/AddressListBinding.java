/*
 * Binds the address list layout's views into typed fields so callers avoid repeated lookups. The
 * inflate overloads build the layout from its resource, attach it to a parent when asked, and pass
 * the root to bind. bind looks up each required child by id in a fixed order and then calls the
 * private constructor. It stops at the first id that is absent and reports that id's resource name
 * in a NullPointerException. The progress indicator is bound as a nested binding from its included
 * root view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.evtetec.android.core.designsystem.utils.TextViewWithSizedDrawable;

/**
 * Every field is assigned once, in the private constructor, and instances come only from bind or
 * the inflate overloads.
 */
public final class AddressListBinding implements ViewBinding {
   @NonNull
   public final MaterialButton addAddress;
   @NonNull
   public final RecyclerView addressList;
   @NonNull
   public final ViewStub addressListEmptyBuyer;
   @NonNull
   public final ViewStub addressListEmptySeller;
   @NonNull
   public final ViewStub addressListEmptyShare;
   @NonNull
   public final TextView buyerInfo;
   @NonNull
   public final LinearLayout emptyView;
   @NonNull
   public final TextView myAddressesLabel;
   /**
    * Nested binding for the included progress indicator layout rather than a raw view.
    */
   @NonNull
   public final ProgressIndicatorBinding progressIndicator;
   @NonNull
   public final TextViewWithSizedDrawable sellerExplanationButton;
   @NonNull
   public final TextView sharingExplanation;
   /**
    * Root of the inflated layout; bind casts the given view to ConstraintLayout, so this layout's
    * root must be one.
    */
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public static AddressListBinding inflate(@NonNull LayoutInflater layoutInflater) {
      // Inflates with no parent, so no parent layout parameters are applied and nothing is
      // attached.
      return inflate(layoutInflater, (ViewGroup)null, false);
   }

   @NonNull
   public static AddressListBinding inflate(@NonNull LayoutInflater layoutInflater, @AndroidNullable ViewGroup viewGroup, boolean z) {
      // Inflates with attachToRoot false even when z is true, so the parent's layout params apply
      // while attaching happens only through the explicit addView below.
      View view = layoutInflater.inflate(R.layout.address_list_activity, viewGroup, false);
      // When z is true viewGroup must be non-null, otherwise addView throws a
      // NullPointerException.
      if (z) {
         viewGroup.addView(view);
      }

      return bind(view);
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static AddressListBinding bind(@NonNull View view) {
      // id is updated before each lookup so that, on failure, it holds the first missing child's
      // id for the error message below.
      int id = R.id.addAddress;
      MaterialButton materialButton = ViewBindings.findChildViewById(view, id);
      if (materialButton != null) {
         id = R.id.addressList;
         RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
         if (recyclerView != null) {
            id = R.id.address_list_empty_buyer;
            ViewStub viewStub = ViewBindings.findChildViewById(view, id);
            if (viewStub != null) {
               id = R.id.address_list_empty_seller;
               ViewStub viewStub2 = ViewBindings.findChildViewById(view, id);
               if (viewStub2 != null) {
                  id = R.id.address_list_empty_share;
                  ViewStub viewStub3 = ViewBindings.findChildViewById(view, id);
                  if (viewStub3 != null) {
                     id = R.id.buyerInfo;
                     TextView textView = ViewBindings.findChildViewById(view, id);
                     if (textView != null) {
                        id = R.id.emptyView;
                        LinearLayout linearLayout = ViewBindings.findChildViewById(view, id);
                        if (linearLayout != null) {
                           id = R.id.myAddressesLabel;
                           TextView textView2 = ViewBindings.findChildViewById(view, id);
                           if (textView2 != null) {
                              id = R.id.progressIndicator;
                              // The included layout is found as a plain view and then wrapped by
                              // ProgressIndicatorBinding.bind.
                              View view2 = ViewBindings.findChildViewById(view, id);
                              if (view2 != null) {
                                 ProgressIndicatorBinding progressIndicatorBinding = ProgressIndicatorBinding.bind(view2);
                                 id = R.id.sellerExplanationButton;
                                 TextViewWithSizedDrawable textViewWithSizedDrawable = ViewBindings.findChildViewById(view, id);
                                 if (textViewWithSizedDrawable != null) {
                                    id = R.id.sharingExplanation;
                                    TextView textView3 = ViewBindings.findChildViewById(view, id);
                                    if (textView3 != null) {
                                       // All children were found; this cast throws
                                       // ClassCastException if the root is not a ConstraintLayout.
                                       ConstraintLayout constraintLayout = (ConstraintLayout)view;
                                       return new AddressListBinding(constraintLayout, materialButton, recyclerView, viewStub, viewStub2, viewStub3, textView, linearLayout, textView2, progressIndicatorBinding, textViewWithSizedDrawable, textView3);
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
      }
      // Reached only when a lookup returned null; for example, if buyerInfo is absent, id still
      // holds R.id.buyerInfo and its resource name goes into the message.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   private AddressListBinding(@NonNull ConstraintLayout constraintLayout, @NonNull MaterialButton materialButton, @NonNull RecyclerView recyclerView, @NonNull ViewStub viewStub, @NonNull ViewStub viewStub2, @NonNull ViewStub viewStub3, @NonNull TextView textView, @NonNull LinearLayout linearLayout, @NonNull TextView textView2, @NonNull ProgressIndicatorBinding progressIndicatorBinding, @NonNull TextViewWithSizedDrawable textViewWithSizedDrawable, @NonNull TextView textView3) {
      this.rootView = constraintLayout;
      this.addAddress = materialButton;
      this.addressList = recyclerView;
      this.addressListEmptyBuyer = viewStub;
      this.addressListEmptySeller = viewStub2;
      this.addressListEmptyShare = viewStub3;
      this.buyerInfo = textView;
      this.emptyView = linearLayout;
      this.myAddressesLabel = textView2;
      this.progressIndicator = progressIndicatorBinding;
      this.sellerExplanationButton = textViewWithSizedDrawable;
      this.sharingExplanation = textView3;
   }
}
