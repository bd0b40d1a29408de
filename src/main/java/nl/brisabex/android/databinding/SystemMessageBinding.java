/*
 * Binds the system_message layout. inflate builds the view tree and passes its root to bind. bind
 * finds three included sub-layouts by id under a LinearLayout root, binds each one through its own
 * binding class and keeps the results together with the root. A missing id, a root of another type
 * or a failing nested bind stops construction, so a returned instance always holds all three
 * parts.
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

import nl.brisabex.android.R;

public final class SystemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatDateTimeHeaderBinding dateTimeHeader;

  @NonNull
  public final SystemMessageCardViewBinding cardView;

  @NonNull
  public final ChatMessageTimestampBinding timestamp;

  private SystemMessageBinding(@NonNull LinearLayout rootView, @NonNull ChatDateTimeHeaderBinding dateTimeHeader, @NonNull SystemMessageCardViewBinding cardView, @NonNull ChatMessageTimestampBinding timestamp) {
    this.rootView = rootView;
    this.dateTimeHeader = dateTimeHeader;
    this.cardView = cardView;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the parent only supplies layout parameters and
    // attaching happens separately below. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.system_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so after a break the id names the first view not found.
    // Lookups run in order: header, card, timestamp.
    missingId: {
      id = R.id.dateTimeHeader;
      View dateTimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeHeader == null) {
        break missingId;
      }
      // A view missing inside the included header layout is reported by that nested bind with its
      // own id, not by the error path here.
      ChatDateTimeHeaderBinding binding_dateTimeHeader = ChatDateTimeHeaderBinding.bind(dateTimeHeader);

      id = R.id.cardView;
      View cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }
      SystemMessageCardViewBinding binding_cardView = SystemMessageCardViewBinding.bind(cardView);

      id = R.id.timestamp;
      View timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }
      ChatMessageTimestampBinding binding_timestamp = ChatMessageTimestampBinding.bind(timestamp);

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new SystemMessageBinding((LinearLayout) rootView, binding_dateTimeHeader, binding_cardView, binding_timestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
