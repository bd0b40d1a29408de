/*
 * Binds the category_landing_page_header_section layout, which is inflated straight into a parent
 * the caller supplies, so the binding's root is that parent rather than a view of its own. It
 * exposes a RecyclerView for category selection and two title TextViews. These are found by ID in
 * a fixed order, and a missing one raises an exception naming its resource.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class CategoryLandingPageHeaderSectionBinding implements ViewBinding {
  /**
   * Typed as a plain View because it holds whichever parent the layout was inflated into, or
   * whatever view was passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView categorySelectionListView;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView sectionTitleFindWhatFitsYou;

  private CategoryLandingPageHeaderSectionBinding(@NonNull View rootView,
      @NonNull RecyclerView categorySelectionListView, @NonNull TextView sectionTitle,
      @NonNull TextView sectionTitleFindWhatFitsYou) {
    this.rootView = rootView;
    this.categorySelectionListView = categorySelectionListView;
    this.sectionTitle = sectionTitle;
    this.sectionTitleFindWhatFitsYou = sectionTitleFindWhatFitsYou;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryLandingPageHeaderSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This layout has no parentless inflate overload. A null parent is rejected explicitly rather
    // than being handed on to the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate adds the inflated content to parent, which is why bind is given
    // parent and not the inflater's return value.
    inflater.inflate(R.layout.category_landing_page_header_section, parent);
    return bind(parent);
  }

  @NonNull
  public static CategoryLandingPageHeaderSectionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view reports its own ID.
    int id;
    missingId: {
      id = R.id.categorySelectionListView;
      RecyclerView categorySelectionListView = ViewBindings.findChildViewById(rootView, id);
      if (categorySelectionListView == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.sectionTitleFindWhatFitsYou;
      TextView sectionTitleFindWhatFitsYou = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitleFindWhatFitsYou == null) {
        break missingId;
      }

      // No cast is done here: rootView is stored as given, whatever its type.
      return new CategoryLandingPageHeaderSectionBinding(rootView, categorySelectionListView,
          sectionTitle, sectionTitleFindWhatFitsYou);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
