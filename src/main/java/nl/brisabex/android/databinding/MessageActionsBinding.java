/*
 * Binds the message_actions layout, a LinearLayout root holding TextViews with ids actionView1 and
 * actionView2, to typed fields. Both inflate overloads build the view tree, optionally add it to
 * the parent, then pass it to bind. Bind looks up each child by id and builds the binding only
 * when both are found.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.R;

public final class MessageActionsBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final TextView actionView1;
   @NonNull
   public final TextView actionView2;

   @NonNull
   public static MessageActionsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static MessageActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToParent false returns the layout root rather than the parent, so
      // bind gets the LinearLayout; attaching is done separately below.
      View root = inflater.inflate(R.layout.message_actions, parent, false);
      if (attachToParent) {
         // Parent must be non-null whenever attachToParent is true.
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   private MessageActionsBinding(@NonNull LinearLayout rootView, @NonNull TextView actionView1, @NonNull TextView actionView2) {
      this.rootView = rootView;
      this.actionView1 = actionView1;
      this.actionView2 = actionView2;
   }

   @NonNull
   public static MessageActionsBinding bind(@NonNull View rootView) {
      // The id is reassigned before each lookup, so on failure it still names the first missing
      // child for the error message.
      int id = R.id.actionView1;
      TextView actionView1 = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (actionView1 != null) {
         id = R.id.actionView2;
         TextView actionView2 = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (actionView2 != null) {
            // The root is cast to LinearLayout; any other root type throws ClassCastException.
            return new MessageActionsBinding((LinearLayout)rootView, actionView1, actionView2);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
