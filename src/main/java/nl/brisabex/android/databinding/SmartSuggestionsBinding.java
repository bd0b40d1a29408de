/*
 * Wraps the smart suggestions layout, whose root is itself the RecyclerView, so
 * smartSuggestionRecyclerView and getRoot return the same object. inflate inflates the layout and
 * passes it to bind, which checks for null and casts, with no child lookups.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;

public final class SmartSuggestionsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView smartSuggestionRecyclerView;

  private SmartSuggestionsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView smartSuggestionRecyclerView) {
    this.rootView = rootView;
    this.smartSuggestionRecyclerView = smartSuggestionRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent but not attaching lets parent supply layout params; addView below attaches on
    // request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.smart_suggestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartSuggestionsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails with ClassCastException rather than the missing-view
    // exception used by bindings that look up children.
    RecyclerView smartSuggestionRecyclerView = (RecyclerView) rootView;

    return new SmartSuggestionsBinding((RecyclerView) rootView, smartSuggestionRecyclerView);
  }
}
