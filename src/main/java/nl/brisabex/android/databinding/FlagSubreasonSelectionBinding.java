/*
 * Gives typed access to flag_subreason_selection: two text views, a subreasonContainer layout and
 * the subreasonCustom edit text under a LinearLayout root. inflate builds the tree and passes it
 * to bind. bind checks the four ids in field order and returns an instance only when each one is
 * present. FlagDetailsBinding calls bind on its flagSubreasonSelection include, so a failure here
 * also ends that outer bind.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class FlagSubreasonSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView flagSubReasonMoreInfoUrl;

  @NonNull
  public final TextView flagSubtextSubreason;

  @NonNull
  public final LinearLayout subreasonContainer;

  @NonNull
  public final EditText subreasonCustom;

  private FlagSubreasonSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView flagSubReasonMoreInfoUrl, @NonNull TextView flagSubtextSubreason,
      @NonNull LinearLayout subreasonContainer, @NonNull EditText subreasonCustom) {
    this.rootView = rootView;
    this.flagSubReasonMoreInfoUrl = flagSubReasonMoreInfoUrl;
    this.flagSubtextSubreason = flagSubtextSubreason;
    this.subreasonContainer = subreasonContainer;
    this.subreasonCustom = subreasonCustom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlagSubreasonSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlagSubreasonSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so bind receives the LinearLayout root rather than
    // the parent; attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.flag_subreason_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlagSubreasonSelectionBinding bind(@NonNull View rootView) {
    // Resolve each required child view; a missing one is reported by its resource name.
    int id;
    // Example: if only subreasonCustom is missing, the first three lookups succeed, id is
    // R.id.subreasonCustom at the break, and the error names that id.
    missingId: {
      id = R.id.flagSubReasonMoreInfoUrl;
      TextView flagSubReasonMoreInfoUrl = ViewBindings.findChildViewById(rootView, id);
      if (flagSubReasonMoreInfoUrl == null) {
        break missingId;
      }

      id = R.id.flagSubtextSubreason;
      TextView flagSubtextSubreason = ViewBindings.findChildViewById(rootView, id);
      if (flagSubtextSubreason == null) {
        break missingId;
      }

      id = R.id.subreasonContainer;
      LinearLayout subreasonContainer = ViewBindings.findChildViewById(rootView, id);
      if (subreasonContainer == null) {
        break missingId;
      }

      id = R.id.subreasonCustom;
      EditText subreasonCustom = ViewBindings.findChildViewById(rootView, id);
      if (subreasonCustom == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a LinearLayout throws
      // ClassCastException here even though all children exist.
      return new FlagSubreasonSelectionBinding((LinearLayout) rootView, flagSubReasonMoreInfoUrl,
          flagSubtextSubreason, subreasonContainer, subreasonCustom);
    }
    // getResourceName returns the full package:type/entry name, which is appended to the fixed
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
