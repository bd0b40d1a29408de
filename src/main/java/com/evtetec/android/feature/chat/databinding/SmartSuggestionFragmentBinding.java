/*
 * Wraps the smart suggestion layout, whose root is a FrameLayout, and exposes that root in two
 * ways: through getRoot and through the smartSuggestionFragment field. bind does no child lookups,
 * so it fails only on a null view or on a root that is not a FrameLayout.
 */
package com.evtetec.android.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.android.feature.chat.R;

public final class SmartSuggestionFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, since bind assigns the root view to both.
   */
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
    // attachToRoot is false, so bind gets the FrameLayout root rather than the parent.
    View root = inflater.inflate(R.layout.smart_suggestion_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartSuggestionFragmentBinding bind(@NonNull View rootView) {
    // Fails fast with the parameter name instead of a missing-id message, since there is no lookup
    // to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout; the second cast below is of the
    // same object.
    FrameLayout smartSuggestionFragment = (FrameLayout) rootView;
    return new SmartSuggestionFragmentBinding((FrameLayout) rootView, smartSuggestionFragment);
  }
}
