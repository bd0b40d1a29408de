/*
 * Resolves the three child views of flag_brisabex once, so callers use final fields instead of
 * repeated view lookups. inflate builds the tree under an optional parent and passes it to bind.
 * bind checks the children in declaration order and stops at the first absent one, throwing rather
 * than returning a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

/**
 * Binding for flag_brisabex: a FrameLayout root with a header, an information text and a
 * container for the main reasons.
 */
public final class FlagBrisabexBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView flagAdHeader;

  @NonNull
  public final TextView flagAdInformation;

  @NonNull
  public final LinearLayout flagMainReasonsContainer;

  private FlagBrisabexBinding(@NonNull FrameLayout rootView, @NonNull TextView flagAdHeader,
      @NonNull TextView flagAdInformation, @NonNull LinearLayout flagMainReasonsContainer) {
    this.rootView = rootView;
    this.flagAdHeader = flagAdHeader;
    this.flagAdInformation = flagAdInformation;
    this.flagMainReasonsContainer = flagMainReasonsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlagBrisabexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlagBrisabexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here, even with attach set to false, lets the inflater build layout params
    // for the FrameLayout root from its layout attributes; with null they are ignored.
    View root = inflater.inflate(R.layout.flag_brisabex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlagBrisabexBinding bind(@NonNull View rootView) {
    // Resolve each required child view; a missing one is reported by its resource name.
    int id;
    // A failed check jumps past the return to the error code below, which is the only way out of
    // this block other than returning a binding.
    missingId: {
      id = R.id.flagAdHeader;
      TextView flagAdHeader = ViewBindings.findChildViewById(rootView, id);
      if (flagAdHeader == null) {
        break missingId;
      }

      id = R.id.flagAdInformation;
      TextView flagAdInformation = ViewBindings.findChildViewById(rootView, id);
      if (flagAdInformation == null) {
        break missingId;
      }

      id = R.id.flagMainReasonsContainer;
      LinearLayout flagMainReasonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (flagMainReasonsContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type fails this cast with ClassCastException,
      // even after all three children were found.
      return new FlagBrisabexBinding((FrameLayout) rootView, flagAdHeader, flagAdInformation,
          flagMainReasonsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
