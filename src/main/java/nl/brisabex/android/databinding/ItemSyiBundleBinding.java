/*
 * Keeps references to the views of a selectable card with a background, a checkbox image, a
 * content area and highlight, price and title texts. inflate builds the card layout and hands it
 * to bind, which finds each child view in turn and either returns the holder or throws naming the
 * first missing one. The card itself fills both rootView and container, so the two fields always
 * point to the same view.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ItemSyiBundleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final AppCompatImageView checkbox;

  /**
   * Same object as rootView; bind sets both from the root view it is given.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView highlight;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  private ItemSyiBundleBinding(@NonNull CardView rootView, @NonNull FrameLayout background,
      @NonNull AppCompatImageView checkbox, @NonNull CardView container,
      @NonNull LinearLayout content, @NonNull TextView highlight, @NonNull TextView price,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.checkbox = checkbox;
    this.container = container;
    this.content = content;
    this.highlight = highlight;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSyiBundleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; the view is attached with addView when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ItemSyiBundleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_syi_bundle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in a fixed order starting with background; id is set before each
   * lookup, so a break reports the view that failed rather than a later one.
   */
  @NonNull
  public static ItemSyiBundleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.background;
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The root is the container itself and child lookups never match the root, so it is cast
      // rather than searched for; the cast throws ClassCastException if the root is not a
      // CardView.
      CardView container = (CardView) rootView;

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.highlight;
      TextView highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed twice, as rootView and as
      // container.
      return new ItemSyiBundleBinding((CardView) rootView, background, checkbox, container, content,
          highlight, price, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
