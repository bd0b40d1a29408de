/*
 * Binds the sponsored page element layout, a FrameLayout root with ten children that are looked up
 * by id. inflate inflates the layout and defers to bind, which looks up those children in a fixed
 * order and stops at the first missing one. The video container is not stored as a plain view:
 * bind wraps it in its own binding, so its inner views are reached through that object. The root
 * is exposed twice, through getRoot and through the sponsoredPageElement field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import nl.brisabex.android.uielements.ImageViewWithAspectRatio;

import nl.brisabex.android.R;

public final class SponsoredPageElementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout sponsoredElementBlock;

  @NonNull
  public final TextView sponsoredElementBody;

  @NonNull
  public final LinearLayout sponsoredElementFooter;

  @NonNull
  public final ImageViewWithAspectRatio sponsoredElementImage;

  @NonNull
  public final MaterialCardView sponsoredElementImageContainer;

  @NonNull
  public final RecyclerView sponsoredElementNumberedList;

  @NonNull
  public final LinearLayout sponsoredElementQuote;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View sponsoredElementSpace;

  @NonNull
  public final TextView sponsoredElementTitle;

  /**
   * Holds the binding built from the video container child, so callers reach its views through
   * that object rather than by casting.
   */
  @NonNull
  public final SponsoredPageElementVideoContainerBinding sponsoredElementVideoContainer;

  /**
   * Same FrameLayout as rootView, taken from a cast rather than a lookup.
   */
  @NonNull
  public final FrameLayout sponsoredPageElement;

  private SponsoredPageElementBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout sponsoredElementBlock, @NonNull TextView sponsoredElementBody,
      @NonNull LinearLayout sponsoredElementFooter,
      @NonNull ImageViewWithAspectRatio sponsoredElementImage,
      @NonNull MaterialCardView sponsoredElementImageContainer,
      @NonNull RecyclerView sponsoredElementNumberedList,
      @NonNull LinearLayout sponsoredElementQuote, @NonNull View sponsoredElementSpace,
      @NonNull TextView sponsoredElementTitle,
      @NonNull SponsoredPageElementVideoContainerBinding sponsoredElementVideoContainer,
      @NonNull FrameLayout sponsoredPageElement) {
    this.rootView = rootView;
    this.sponsoredElementBlock = sponsoredElementBlock;
    this.sponsoredElementBody = sponsoredElementBody;
    this.sponsoredElementFooter = sponsoredElementFooter;
    this.sponsoredElementImage = sponsoredElementImage;
    this.sponsoredElementImageContainer = sponsoredElementImageContainer;
    this.sponsoredElementNumberedList = sponsoredElementNumberedList;
    this.sponsoredElementQuote = sponsoredElementQuote;
    this.sponsoredElementSpace = sponsoredElementSpace;
    this.sponsoredElementTitle = sponsoredElementTitle;
    this.sponsoredElementVideoContainer = sponsoredElementVideoContainer;
    this.sponsoredPageElement = sponsoredPageElement;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsoredPageElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsoredPageElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params to the inflated root without attaching it; addView below attaches
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.sponsored_page_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SponsoredPageElementBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is reported in the exception.
    int id;
    // Lookups run in a fixed order and each sets id first, so the exception names the first
    // missing child in that order; for example, a layout lacking both sponsoredElementImage and
    // sponsoredElementTitle reports the image, because it is checked fourth and the title ninth.
    missingId: {
      id = R.id.sponsoredElementBlock;
      LinearLayout sponsoredElementBlock = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredElementBlock == null) {
        break missingId;
      }

      id = R.id.sponsoredElementBody;
      TextView sponsoredElementBody = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredElementBody == null) {
        break missingId;
      }

      id = R.id.sponsoredElementFooter;
      LinearLayout sponsoredElementFooter = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredElementFooter == null) {
        break missingId;
      }

      id = R.id.sponsoredElementImage;
      // The generic lookup returns the type of the variable it is assigned to, so a view of
      // another class with this id fails with ClassCastException at this assignment rather than
      // through break.
      ImageViewWithAspectRatio sponsoredElementImage = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredElementImage == null) {
        break missingId;
      }

      id = R.id.sponsoredElementImageContainer;
      MaterialCardView sponsoredElementImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredElementImageContainer == null) {
        break missingId;
      }

      id = R.id.sponsoredElementNumberedList;
      RecyclerView sponsoredElementNumberedList = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredElementNumberedList == null) {
        break missingId;
      }

      id = R.id.sponsoredElementQuote;
      LinearLayout sponsoredElementQuote = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredElementQuote == null) {
        break missingId;
      }

      id = R.id.sponsoredElementSpace;
      View sponsoredElementSpace = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredElementSpace == null) {
        break missingId;
      }

      id = R.id.sponsoredElementTitle;
      TextView sponsoredElementTitle = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredElementTitle == null) {
        break missingId;
      }

      id = R.id.sponsoredElementVideoContainer;
      // Looked up as a plain View because it is handed to the nested binding's bind rather than
      // stored directly.
      View sponsoredElementVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredElementVideoContainer == null) {
        break missingId;
      }
      // The nested bind runs only after all ten lookups have succeeded, and any exception it
      // throws leaves this method before the root cast.
      SponsoredPageElementVideoContainerBinding binding_sponsoredElementVideoContainer = SponsoredPageElementVideoContainerBinding.bind(sponsoredElementVideoContainer);

      FrameLayout sponsoredPageElement = (FrameLayout) rootView;

      // The root is cast twice to FrameLayout, once for sponsoredPageElement and once for
      // rootView, so both fields hold the same object.
      return new SponsoredPageElementBinding((FrameLayout) rootView, sponsoredElementBlock,
          sponsoredElementBody, sponsoredElementFooter, sponsoredElementImage,
          sponsoredElementImageContainer, sponsoredElementNumberedList, sponsoredElementQuote,
          sponsoredElementSpace, sponsoredElementTitle, binding_sponsoredElementVideoContainer,
          sponsoredPageElement);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
