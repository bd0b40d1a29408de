/*
 * Wraps a layout whose whole content is a single image view, so the holder has no child lookups
 * and exposes only the root.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;

public final class KeywordSuggestionCloseBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private KeywordSuggestionCloseBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static KeywordSuggestionCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params; a true attachToParent needs a non-null parent for addView.
   */
  @NonNull
  public static KeywordSuggestionCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keyword_suggestion_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeywordSuggestionCloseBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, a null root is the only case checked, and the
    // exception carries the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not an ImageView.
    return new KeywordSuggestionCloseBinding((ImageView) rootView);
  }
}
