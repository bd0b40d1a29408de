/*
 * Holds the views of the fragment_tooltip_chat_actions layout: a close ImageView, a pointer
 * ImageView, a body TextView and an inner ConstraintLayout, all beneath a ConstraintLayout root.
 * inflate creates the layout and hands it to bind, which finds the four children in order and
 * either returns the binding or throws for the first one missing.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class FragmentTooltipChatActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView toolTipClose;

  /**
   * A ConstraintLayout found by id beneath the root, separate from rootView itself.
   */
  @NonNull
  public final ConstraintLayout toolTipForReportUser;

  @NonNull
  public final ImageView toolTipPointer;

  @NonNull
  public final TextView toolTipReportUserBody;

  /**
   * Called only from bind once all four lookups succeed.
   */
  private FragmentTooltipChatActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView toolTipClose, @NonNull ConstraintLayout toolTipForReportUser,
      @NonNull ImageView toolTipPointer, @NonNull TextView toolTipReportUserBody) {
    this.rootView = rootView;
    this.toolTipClose = toolTipClose;
    this.toolTipForReportUser = toolTipForReportUser;
    this.toolTipPointer = toolTipPointer;
    this.toolTipReportUserBody = toolTipReportUserBody;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTooltipChatActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTooltipChatActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the tooltip's own top view; a given parent
    // only lends layout params.
    View root = inflater.inflate(R.layout.fragment_tooltip_chat_actions, parent, false);
    // With attachToParent true, parent must not be null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTooltipChatActionsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view leaves its id for the error below.
    int id;
    // A break from here jumps to the throw; e.g. with toolTipClose present but
    // toolTipForReportUser absent, the block exits at the second lookup and the message names that
    // id.
    missingId: {
      id = R.id.toolTipClose;
      ImageView toolTipClose = ViewBindings.findChildViewById(rootView, id);
      if (toolTipClose == null) {
        break missingId;
      }

      id = R.id.toolTipForReportUser;
      ConstraintLayout toolTipForReportUser = ViewBindings.findChildViewById(rootView, id);
      if (toolTipForReportUser == null) {
        break missingId;
      }

      id = R.id.toolTipPointer;
      ImageView toolTipPointer = ViewBindings.findChildViewById(rootView, id);
      if (toolTipPointer == null) {
        break missingId;
      }

      id = R.id.toolTipReportUserBody;
      TextView toolTipReportUserBody = ViewBindings.findChildViewById(rootView, id);
      if (toolTipReportUserBody == null) {
        break missingId;
      }

      // rootView is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentTooltipChatActionsBinding((ConstraintLayout) rootView, toolTipClose,
          toolTipForReportUser, toolTipPointer, toolTipReportUserBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
