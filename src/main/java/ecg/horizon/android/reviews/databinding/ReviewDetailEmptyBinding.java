/*
 * Binds the review_detail_empty layout: an icon and an explanation text inside a LinearLayout
 * root. bind checks the icon first and the text second, so when both are missing the exception
 * names the icon. The reviewItem field is the root view itself, not a separate child.
 */
package ecg.horizon.android.reviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ecg.horizon.android.reviews.R;

public final class ReviewDetailEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView reviewDetailEmptyExplanationIcon;

  @NonNull
  public final TextView reviewDetailEmptyExplanationText;

  @NonNull
  public final LinearLayout reviewItem;

  private ReviewDetailEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView reviewDetailEmptyExplanationIcon,
      @NonNull TextView reviewDetailEmptyExplanationText, @NonNull LinearLayout reviewItem) {
    this.rootView = rootView;
    this.reviewDetailEmptyExplanationIcon = reviewDetailEmptyExplanationIcon;
    this.reviewDetailEmptyExplanationText = reviewDetailEmptyExplanationText;
    this.reviewItem = reviewItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewDetailEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewDetailEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand afterwards, so passing attachToParent as true with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.review_detail_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewDetailEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.reviewDetailEmptyExplanationIcon;
      ImageView reviewDetailEmptyExplanationIcon = ViewBindings.findChildViewById(rootView, id);
      if (reviewDetailEmptyExplanationIcon == null) {
        break missingId;
      }

      // id is reassigned before each lookup so that, on a break, it names the lookup that just
      // failed.
      id = R.id.reviewDetailEmptyExplanationText;
      TextView reviewDetailEmptyExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (reviewDetailEmptyExplanationText == null) {
        break missingId;
      }

      // reviewItem names the root itself, so it is taken by cast instead of a lookup. A root of
      // another type throws ClassCastException here, after both children were found.
      LinearLayout reviewItem = (LinearLayout) rootView;

      return new ReviewDetailEmptyBinding((LinearLayout) rootView,
          reviewDetailEmptyExplanationIcon, reviewDetailEmptyExplanationText, reviewItem);
    }
    // getResourceName turns the failing id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
