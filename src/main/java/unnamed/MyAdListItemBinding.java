/*
 * Holds typed references to the views of one ad list item layout. Callers either inflate the
 * layout through one of the two inflate methods or pass an already inflated root to bind. Every
 * path ends in bind, which resolves each child by id and only then calls the private constructor.
 * The nested edit options block is wrapped in its own binding, and the root itself is exposed both
 * through getRoot and through the row field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.android.core.ui.layout.MaxWidthLinearLayout;
import com.evtetec.android.core.ui.view.BoostedViewsCounterView;
import com.evtetec.android.feature.mympvertical.Resources2;

public final class MyAdListItemBinding implements ViewBinding {
  /**
   * Holds the same object as row, since both come from the inflated root.
   */
  @NonNull
  private final MaxWidthLinearLayout rootView;

  @NonNull
  public final TextView activeFeatures;

  @NonNull
  public final TextView blockingReason;

  @NonNull
  public final BoostedViewsCounterView boostedCount;

  @NonNull
  public final LinearLayout content;

  /**
   * Binding built from the view found under the editOptions id, rather than that view itself.
   */
  @NonNull
  public final EditOptionsBinding editOptions;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final TextView previewHighestBid;

  @NonNull
  public final TextView previewHighestBidText;

  @NonNull
  public final TextView previewPlaceDate;

  @NonNull
  public final TextView previewViews;

  @NonNull
  public final MaxWidthLinearLayout row;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusAction;

  @NonNull
  public final LinearLayout statusBlock;

  /**
   * Only reached from bind after every lookup has succeeded, so no argument is null here.
   */
  private MyAdListItemBinding(@NonNull MaxWidthLinearLayout rootView,
      @NonNull TextView activeFeatures, @NonNull TextView blockingReason,
      @NonNull BoostedViewsCounterView boostedCount, @NonNull LinearLayout content,
      @NonNull EditOptionsBinding editOptions, @NonNull FrameLayout loading,
      @NonNull TextView previewHighestBid, @NonNull TextView previewHighestBidText,
      @NonNull TextView previewPlaceDate, @NonNull TextView previewViews,
      @NonNull MaxWidthLinearLayout row, @NonNull TextView status, @NonNull TextView statusAction,
      @NonNull LinearLayout statusBlock) {
    this.rootView = rootView;
    this.activeFeatures = activeFeatures;
    this.blockingReason = blockingReason;
    this.boostedCount = boostedCount;
    this.content = content;
    this.editOptions = editOptions;
    this.loading = loading;
    this.previewHighestBid = previewHighestBid;
    this.previewHighestBidText = previewHighestBidText;
    this.previewPlaceDate = previewPlaceDate;
    this.previewViews = previewViews;
    this.row = row;
    this.status = status;
    this.statusAction = statusAction;
    this.statusBlock = statusBlock;
  }

  /**
   * Returns the same instance as the row field.
   */
  @Override
  @NonNull
  public MaxWidthLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root comes back unattached and the inflater has no container
   * to take its layout parameters from.
   */
  @NonNull
  public static MyAdListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAdListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout parameters, and
    // attachment is always declined here. With attachment on, inflate would return the parent, so
    // the root is added by hand below and bind still gets the layout's own root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(Resources2.layout.my_ad_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAdListItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends in an exception naming its id.
    int id;
    // Each break jumps past the return to the lines after this block while id still holds the
    // failing lookup's id; for example, a missing status view leaves id equal to
    // Resources2.id.status.
    missingId: {
      id = Resources2.id.activeFeatures;
      TextView activeFeatures = ViewBindings.findChildViewById(rootView, id);
      if (activeFeatures == null) {
        break missingId;
      }

      id = Resources2.id.blockingReason;
      TextView blockingReason = ViewBindings.findChildViewById(rootView, id);
      if (blockingReason == null) {
        break missingId;
      }

      id = Resources2.id.boosted_count;
      BoostedViewsCounterView boostedCount = ViewBindings.findChildViewById(rootView, id);
      if (boostedCount == null) {
        break missingId;
      }

      id = Resources2.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = Resources2.id.editOptions;
      // Looked up as a plain View and handed to EditOptionsBinding.bind only after the null check
      // has passed.
      View editOptions = ViewBindings.findChildViewById(rootView, id);
      if (editOptions == null) {
        break missingId;
      }
      EditOptionsBinding binding_editOptions = EditOptionsBinding.bind(editOptions);

      id = Resources2.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = Resources2.id.preview_highest_bid;
      TextView previewHighestBid = ViewBindings.findChildViewById(rootView, id);
      if (previewHighestBid == null) {
        break missingId;
      }

      id = Resources2.id.preview_highest_bid_text;
      TextView previewHighestBidText = ViewBindings.findChildViewById(rootView, id);
      if (previewHighestBidText == null) {
        break missingId;
      }

      id = Resources2.id.preview_place_date;
      TextView previewPlaceDate = ViewBindings.findChildViewById(rootView, id);
      if (previewPlaceDate == null) {
        break missingId;
      }

      id = Resources2.id.preview_views;
      TextView previewViews = ViewBindings.findChildViewById(rootView, id);
      if (previewViews == null) {
        break missingId;
      }

      // There is no lookup here because the root is itself the row, so both this cast and the one
      // in the constructor call refer to rootView. A root of another type fails with a
      // ClassCastException.
      MaxWidthLinearLayout row = (MaxWidthLinearLayout) rootView;

      id = Resources2.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = Resources2.id.status_action;
      TextView statusAction = ViewBindings.findChildViewById(rootView, id);
      if (statusAction == null) {
        break missingId;
      }

      id = Resources2.id.status_block;
      LinearLayout statusBlock = ViewBindings.findChildViewById(rootView, id);
      if (statusBlock == null) {
        break missingId;
      }

      return new MyAdListItemBinding((MaxWidthLinearLayout) rootView, activeFeatures, blockingReason,
          boostedCount, content, binding_editOptions, loading, previewHighestBid,
          previewHighestBidText, previewPlaceDate, previewViews, row, status, statusAction,
          statusBlock);
    }
    // getResourceName turns the numeric id into its package-qualified name, so the message names
    // the view, ending in id/status when the status lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
