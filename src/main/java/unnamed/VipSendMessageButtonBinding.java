/*
 * View binding for a layout whose root is a LinearLayout holding one MaterialButton. The inflate
 * method creates the view without attaching it, attaches it only when asked, and then passes the
 * root to bind. The bind method finds the button by id and builds the binding. If the button is
 * absent, it fails with the resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

public final class VipSendMessageButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSendMessage;

  @NonNull
  public static VipSendMessageButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipSendMessageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and then added by hand, so the root stays the
    // inflated view itself. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(ResourceIds2.Layout.vip_send_message_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private VipSendMessageButtonBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSendMessage) {
    this.rootView = rootView;
    this.btnSendMessage = btnSendMessage;
  }

  @NonNull
  public static VipSendMessageButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a missing view jump to the shared error path below rather than
    // reaching the return.
    missingId: {
      id = ResourceIds2.Id.btnSendMessage;
      MaterialButton btnSendMessage = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new VipSendMessageButtonBinding((LinearLayout) rootView, btnSendMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
