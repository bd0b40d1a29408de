/*
 * Binds the views of the send_message_layout layout: a FrameLayout root plus seven required
 * children. inflate builds the layout, optionally adds it to a parent and hands the root to bind;
 * bind looks up each child id in turn and either returns a binding with all of them or throws a
 * NullPointerException naming the first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class SendMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView sendMessageBidFlowTip;

  @NonNull
  public final EditText sendMessageBody;

  @NonNull
  public final FrameLayout sendMessageButtonBar;

  @NonNull
  public final MaterialButton sendMessageEditTextButton;

  @NonNull
  public final MaterialButton sendMessageSendButton;

  @NonNull
  public final TextView sendMessageTermsAndConditions;

  @NonNull
  public final TextView sendMessageTitle;

  private SendMessageBinding(@NonNull FrameLayout rootView, @NonNull TextView sendMessageBidFlowTip,
      @NonNull EditText sendMessageBody, @NonNull FrameLayout sendMessageButtonBar,
      @NonNull MaterialButton sendMessageEditTextButton,
      @NonNull MaterialButton sendMessageSendButton,
      @NonNull TextView sendMessageTermsAndConditions, @NonNull TextView sendMessageTitle) {
    this.rootView = rootView;
    this.sendMessageBidFlowTip = sendMessageBidFlowTip;
    this.sendMessageBody = sendMessageBody;
    this.sendMessageButtonBar = sendMessageButtonBar;
    this.sendMessageEditTextButton = sendMessageEditTextButton;
    this.sendMessageSendButton = sendMessageSendButton;
    this.sendMessageTermsAndConditions = sendMessageTermsAndConditions;
    this.sendMessageTitle = sendMessageTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching; LayoutInflater still takes the root's layout params from
    // parent when given, and the root itself, not the parent, is returned for bind.
    View root = inflater.inflate(R.layout.send_message_layout, parent, false);
    if (attachToParent) {
      // Callers must pass a non-null parent when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Lookups run in a fixed order and each one overwrites id before it is checked, so a break
    // leaves id at the failing lookup.
    missingId: {
      id = R.id.sendMessageBidFlowTip;
      TextView sendMessageBidFlowTip = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageBidFlowTip == null) {
        break missingId;
      }

      id = R.id.sendMessageBody;
      EditText sendMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageBody == null) {
        break missingId;
      }

      id = R.id.sendMessageButtonBar;
      FrameLayout sendMessageButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButtonBar == null) {
        break missingId;
      }

      id = R.id.sendMessageEditTextButton;
      MaterialButton sendMessageEditTextButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageEditTextButton == null) {
        break missingId;
      }

      id = R.id.sendMessageSendButton;
      MaterialButton sendMessageSendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageSendButton == null) {
        break missingId;
      }

      id = R.id.sendMessageTermsAndConditions;
      TextView sendMessageTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.sendMessageTitle;
      TextView sendMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageTitle == null) {
        break missingId;
      }

      // Reached only when all seven children were found; the cast requires the layout's root to be
      // a FrameLayout.
      return new SendMessageBinding((FrameLayout) rootView, sendMessageBidFlowTip, sendMessageBody,
          sendMessageButtonBar, sendMessageEditTextButton, sendMessageSendButton,
          sendMessageTermsAndConditions, sendMessageTitle);
    }
    // Turns the failing id into its full resource name. Example: if sendMessageBidFlowTip exists
    // but sendMessageBody does not, the message names sendMessageBody and no later id is looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
