/*
 * Binds new_syi_l2_item_layout, a LinearLayout root that holds a name text view and a radio
 * button. The root is also exposed as l2ItemLayout. The inflate methods end in bind, which finds
 * the two children in order and throws with the first missing id's name.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class NewSyiL2ItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as getRoot, since bind assigns it from the root.
   */
  @NonNull
  public final LinearLayout l2ItemLayout;

  @NonNull
  public final TextView l2NameTextview;

  @NonNull
  public final RadioButton l2RadioButton;

  private NewSyiL2ItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout l2ItemLayout, @NonNull TextView l2NameTextview,
      @NonNull RadioButton l2RadioButton) {
    this.rootView = rootView;
    this.l2ItemLayout = l2ItemLayout;
    this.l2NameTextview = l2NameTextview;
    this.l2RadioButton = l2RadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiL2ItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiL2ItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and attaches by addView afterwards, so bind gets this layout's root even
    // when a parent is given.
    View root = inflater.inflate(R.layout.new_syi_l2_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiL2ItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed because the row layout is the root itself. This cast throws
      // ClassCastException if the root is not a LinearLayout, before any child is checked.
      LinearLayout l2ItemLayout = (LinearLayout) rootView;

      // Every break happens only after id is set, which is what lets the code after the block read
      // it.
      id = R.id.l2_name_textview;
      TextView l2NameTextview = ViewBindings.findChildViewById(rootView, id);
      if (l2NameTextview == null) {
        break missingId;
      }

      id = R.id.l2_radio_button;
      RadioButton l2RadioButton = ViewBindings.findChildViewById(rootView, id);
      if (l2RadioButton == null) {
        break missingId;
      }

      // The root is cast a second time here; the result is the same object as l2ItemLayout.
      return new NewSyiL2ItemLayoutBinding((LinearLayout) rootView, l2ItemLayout, l2NameTextview,
          l2RadioButton);
    }
    // Converts the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
