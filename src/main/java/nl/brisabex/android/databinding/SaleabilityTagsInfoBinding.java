/*
 * Binds the tags info panel: a LinearLayout root holding a tags container, a RecyclerView for the
 * tags, a text for the empty case, and two image buttons separated by a divider view. inflate
 * produces the root and bind resolves six children in field order, returning the holder only when
 * all of them are found. Whether tagsRecyclerView or tagsEmptyText is shown is not decided here;
 * the holder only exposes both.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class SaleabilityTagsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView barcodeBtn;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View btnDivider;

  @NonNull
  public final ImageView editBtn;

  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final TextView tagsEmptyText;

  @NonNull
  public final RecyclerView tagsRecyclerView;

  private SaleabilityTagsInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView barcodeBtn, @NonNull View btnDivider, @NonNull ImageView editBtn,
      @NonNull LinearLayout tagsContainer, @NonNull TextView tagsEmptyText,
      @NonNull RecyclerView tagsRecyclerView) {
    this.rootView = rootView;
    this.barcodeBtn = barcodeBtn;
    this.btnDivider = btnDivider;
    this.editBtn = editBtn;
    this.tagsContainer = tagsContainer;
    this.tagsEmptyText = tagsEmptyText;
    this.tagsRecyclerView = tagsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleabilityTagsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleabilityTagsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout parameters; addView attaches the root afterwards when
    // attachToParent is true, so parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.saleability_tags_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleabilityTagsInfoBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in order and stop at the first null. For example, with barcodeBtn,
    // btnDivider and editBtn present but tagsContainer absent, id is R.id.tagsContainer when the
    // block is left, and the last two are never searched.
    missingId: {
      id = R.id.barcodeBtn;
      ImageView barcodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (barcodeBtn == null) {
        break missingId;
      }

      id = R.id.btnDivider;
      View btnDivider = ViewBindings.findChildViewById(rootView, id);
      if (btnDivider == null) {
        break missingId;
      }

      id = R.id.editBtn;
      ImageView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.tagsContainer;
      LinearLayout tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.tagsEmptyText;
      TextView tagsEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tagsEmptyText == null) {
        break missingId;
      }

      id = R.id.tagsRecyclerView;
      RecyclerView tagsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagsRecyclerView == null) {
        break missingId;
      }

      return new SaleabilityTagsInfoBinding((LinearLayout) rootView, barcodeBtn, btnDivider,
          editBtn, tagsContainer, tagsEmptyText, tagsRecyclerView);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
