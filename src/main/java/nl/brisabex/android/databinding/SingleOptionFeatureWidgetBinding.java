/*
 * Inflates or wraps the single-option feature card layout and exposes its card root and its text
 * and image children as typed final fields. Callers either call inflate, which inflates the layout
 * and hands the result to bind, or call bind on a view they already hold. Every path ends in bind,
 * which looks up each child once and builds the immutable holder.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class SingleOptionFeatureWidgetBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final CardView featureContainer;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView image;

  private SingleOptionFeatureWidgetBinding(@NonNull CardView rootView,
      @NonNull TextView description, @NonNull CardView featureContainer, @NonNull TextView header,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.description = description;
    this.featureContainer = featureContainer;
    this.header = header;
    this.image = image;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleOptionFeatureWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleOptionFeatureWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without
    // attaching; attaching happens next only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.single_option_feature_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleOptionFeatureWidgetBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is reported in the exception.
    int id;
    // Each lookup records its id before checking, so a break leaves id naming the first child not
    // found, in the order description, header, image; for example, a layout lacking both header
    // and image reports header.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      CardView featureContainer = (CardView) rootView;

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new SingleOptionFeatureWidgetBinding((CardView) rootView, description,
          featureContainer, header, image);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
