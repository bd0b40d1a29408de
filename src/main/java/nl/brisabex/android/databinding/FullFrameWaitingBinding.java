/*
 * Binds the full_frame_waiting layout, a FrameLayout root holding one TextView. bind finds that
 * TextView by id and returns the binding, or throws naming the id when it is absent.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class FullFrameWaitingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView waitingText;

  /**
   * Private; bind passes in the root and a waitingText it has already checked for null.
   */
  private FullFrameWaitingBinding(@NonNull FrameLayout rootView, @NonNull TextView waitingText) {
    this.rootView = rootView;
    this.waitingText = waitingText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullFrameWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullFrameWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps root pointing at the FrameLayout itself; attaching, if
    // asked, follows below and needs a non-null parent.
    View root = inflater.inflate(R.layout.full_frame_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullFrameWaitingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view leaves its id for the error below.
    int id;
    missingId: {
      id = R.id.waitingText;
      TextView waitingText = ViewBindings.findChildViewById(rootView, id);
      if (waitingText == null) {
        break missingId;
      }

      // Only reached when waitingText was found; a root that is not a FrameLayout throws
      // ClassCastException at this cast.
      return new FullFrameWaitingBinding((FrameLayout) rootView, waitingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
