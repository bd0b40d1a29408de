/*
 * Binds the smart suggestion row layout, a LinearLayout root holding one TextView, so callers
 * reach the text view through a typed final field. inflate inflates the layout and defers to bind,
 * which finds the single child or throws.
 */
package nl.brisabex.android.databinding;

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

public final class SmartSuggestionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView smartSuggestionView;

  private SmartSuggestionViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView smartSuggestionView) {
    this.rootView = rootView;
    this.smartSuggestionView = smartSuggestionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartSuggestionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartSuggestionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by the addView below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.smart_suggestion_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartSuggestionViewBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is reported in the exception.
    int id;
    // The labeled block gives one exit for a missing child: break skips the return and falls
    // through to the throw, whose message is built from the resource name of id.
    missingId: {
      id = R.id.smartSuggestionView;
      TextView smartSuggestionView = ViewBindings.findChildViewById(rootView, id);
      if (smartSuggestionView == null) {
        break missingId;
      }

      // The root is cast only after the child was found, so a missing child is reported before a
      // wrong root type could surface as ClassCastException.
      return new SmartSuggestionViewBinding((LinearLayout) rootView, smartSuggestionView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
