/*
 * Binds the attachment_fallback layout: a LinearLayout root holding a fallback TextView and two
 * included layouts, the date header and the message timestamp, each wrapped in its own binding.
 * bind finds the three children in order and builds the binding, or throws naming the first
 * missing id.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class AttachmentFallbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatDateTimeHeaderBinding dateTimeHeader;

  @NonNull
  public final TextView attachmentFallbackText;

  @NonNull
  public final ChatMessageTimestampBinding chatMessageTimestamp;

  private AttachmentFallbackBinding(@NonNull LinearLayout rootView, @NonNull ChatDateTimeHeaderBinding dateTimeHeader, @NonNull TextView attachmentFallbackText, @NonNull ChatMessageTimestampBinding chatMessageTimestamp) {
    this.rootView = rootView;
    this.dateTimeHeader = dateTimeHeader;
    this.attachmentFallbackText = attachmentFallbackText;
    this.chatMessageTimestamp = chatMessageTimestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentFallbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentFallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attachment_fallback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentFallbackBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this labelled block to the one shared throw below. Because id
    // holds the last id tried, it names the missing view.
    missingId: {
      id = R.id.dateTimeHeader;
      View dateTimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeHeader == null) {
        break missingId;
      }
      // The included header is wrapped as soon as it is found, so a failure in its own bind
      // surfaces before the remaining ids are looked up.
      ChatDateTimeHeaderBinding binding_dateTimeHeader = ChatDateTimeHeaderBinding.bind(dateTimeHeader);

      id = R.id.attachmentFallbackText;
      TextView attachmentFallbackText = ViewBindings.findChildViewById(rootView, id);
      if (attachmentFallbackText == null) {
        break missingId;
      }

      id = R.id.chatMessageTimestamp;
      View chatMessageTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageTimestamp == null) {
        break missingId;
      }
      ChatMessageTimestampBinding binding_chatMessageTimestamp = ChatMessageTimestampBinding.bind(chatMessageTimestamp);

      // Reached only when all three views were found; the root must be a LinearLayout or the cast
      // throws.
      return new AttachmentFallbackBinding((LinearLayout) rootView, binding_dateTimeHeader, attachmentFallbackText, binding_chatMessageTimestamp);
    }
    // getResourceName gives the full name of the last id tried, which becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
