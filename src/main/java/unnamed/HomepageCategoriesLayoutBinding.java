/*
 * Wraps the homepage_categories_layout layout: a TextView browse button plus a nested
 * homepage_buttons block, which is bound through HomepageButtonsBinding.bind so that its four
 * children are checked too. inflate builds the tree and passes the root to bind. bind returns the
 * binding only when every required view is found, and otherwise throws with the resource name of
 * the first absent id.
 */
package unnamed;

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

/**
 * Generated class from the homepage_categories_layout.xml resource file.
 */
public final class HomepageCategoriesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView browseButton;

  @NonNull
  public final HomepageButtonsBinding homepageButtons;

  private HomepageCategoriesLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView browseButton, @NonNull HomepageButtonsBinding homepageButtons) {
    this.rootView = rootView;
    this.browseButton = browseButton;
    this.homepageButtons = homepageButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageCategoriesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageCategoriesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. With attachToParent true, the view is added to
    // parent afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.homepage_categories_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageCategoriesLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.browseButton;
      TextView browseButton = ViewBindings.findChildViewById(rootView, id);
      if (browseButton == null) {
        break missingId;
      }

      id = R.id.homepageButtons;
      View homepageButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (homepageButtonsView == null) {
        break missingId;
      }
      // If any of the four ids is missing inside the nested block, HomepageButtonsBinding.bind
      // throws itself, so the message names that inner id rather than one of this layout's ids.
      HomepageButtonsBinding binding_homepageButtons = HomepageButtonsBinding.bind(homepageButtonsView);

      // Casting the root to LinearLayout means a root of any other type fails with a
      // ClassCastException.
      return new HomepageCategoriesLayoutBinding((LinearLayout) rootView, browseButton, binding_homepageButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
