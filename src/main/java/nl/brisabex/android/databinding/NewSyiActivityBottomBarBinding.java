/*
 * Binds new_syi_activity_bottom_bar: a LinearLayout root with one MaterialButton found by id as
 * okButton. Both inflate overloads end in bind, which throws NullPointerException naming the id if
 * the button is absent.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import nl.brisabex.android.R;

public final class NewSyiActivityBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * If the layout held a plain Button under this id, bind would throw ClassCastException when
   * assigning it.
   */
  @NonNull
  public final MaterialButton okButton;

  private NewSyiActivityBottomBarBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton okButton) {
    this.rootView = rootView;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiActivityBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiActivityBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate, so bind receives the root rather than parent; attaching afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.new_syi_activity_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiActivityBottomBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.okButton;
      // Null when no descendant carries this id; id then still holds R.id.okButton for the
      // message.
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, only after the button was found.
      return new NewSyiActivityBottomBarBinding((LinearLayout) rootView, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
