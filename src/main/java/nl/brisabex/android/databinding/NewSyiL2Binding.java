/*
 * Binds new_syi_l2, whose root is a BorderLinearLayout, and exposes a scroll view, a list
 * LinearLayout and a title text view, plus the root again as syiL2Content. Both inflate methods
 * end in bind, which checks the three looked-up children in order and throws with the name of the
 * first missing one.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.BorderLinearLayout;

import nl.brisabex.android.R;

public final class NewSyiL2Binding implements ViewBinding {
  @NonNull
  private final BorderLinearLayout rootView;

  @NonNull
  public final ScrollView categoriesScrollview;

  /**
   * This is the same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final BorderLinearLayout syiL2Content;

  @NonNull
  public final LinearLayout syiL2List;

  @NonNull
  public final TextView titleTextview;

  private NewSyiL2Binding(@NonNull BorderLinearLayout rootView,
      @NonNull ScrollView categoriesScrollview, @NonNull BorderLinearLayout syiL2Content,
      @NonNull LinearLayout syiL2List, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.categoriesScrollview = categoriesScrollview;
    this.syiL2Content = syiL2Content;
    this.syiL2List = syiL2List;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public BorderLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiL2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiL2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps root pointing at the layout's own root
    // rather than at parent.
    View root = inflater.inflate(R.layout.new_syi_l2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiL2Binding bind(@NonNull View rootView) {
    // Holds the id being looked up so the code after the block can name whichever view was
    // missing.
    int id;
    missingId: {
      id = R.id.categories_scrollview;
      ScrollView categoriesScrollview = ViewBindings.findChildViewById(rootView, id);
      if (categoriesScrollview == null) {
        break missingId;
      }

      // No lookup is needed because the content view is the root itself; this cast throws
      // ClassCastException if the root is not a BorderLinearLayout.
      BorderLinearLayout syiL2Content = (BorderLinearLayout) rootView;

      id = R.id.syiL2List;
      LinearLayout syiL2List = ViewBindings.findChildViewById(rootView, id);
      if (syiL2List == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new NewSyiL2Binding((BorderLinearLayout) rootView, categoriesScrollview, syiL2Content,
          syiL2List, titleTextview);
    }
    // Reached only through a break, when id is the missing child's id, and turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
