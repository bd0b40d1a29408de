/*
 * Wraps the smart suggestion fragment layout, whose root is a FrameLayout with no bound children,
 * in a holder that exposes that root twice: through getRoot and through the
 * smartSuggestionFragment field. Both inflate overloads end in bind, which only checks for null
 * and casts.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;

public final class SmartSuggestionFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout smartSuggestionFragment;

  private SmartSuggestionFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout smartSuggestionFragment) {
    this.rootView = rootView;
    this.smartSuggestionFragment = smartSuggestionFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartSuggestionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartSuggestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; the
    // optional addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.smart_suggestion_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartSuggestionFragmentBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is what turns a null root into a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    FrameLayout smartSuggestionFragment = (FrameLayout) rootView;

    return new SmartSuggestionFragmentBinding((FrameLayout) rootView, smartSuggestionFragment);
  }
}
