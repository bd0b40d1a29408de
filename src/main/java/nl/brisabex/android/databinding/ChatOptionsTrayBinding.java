/*
 * Binds the chat_options_tray layout: a CardView root holding a payment request attachment icon
 * and layout, plus layouts for sharing an address, sharing from the camera and sharing from the
 * gallery. The root CardView is exposed twice, through getRoot and as chatOptionsReveal, and both
 * are the same object. bind looks up the five children in declaration order and stops at the first
 * missing one, throwing with its resource name.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ChatOptionsTrayBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same instance as rootView; it is taken from the root by a cast rather than found by ID.
   */
  @NonNull
  public final CardView chatOptionsReveal;

  @NonNull
  public final ImageView paymentRequestAttachmentIcon;

  @NonNull
  public final LinearLayout paymentRequestAttachmentLayout;

  @NonNull
  public final LinearLayout shareAddressLayout;

  @NonNull
  public final LinearLayout shareFromCamera;

  @NonNull
  public final LinearLayout shareFromGallery;

  private ChatOptionsTrayBinding(@NonNull CardView rootView, @NonNull CardView chatOptionsReveal,
      @NonNull ImageView paymentRequestAttachmentIcon,
      @NonNull LinearLayout paymentRequestAttachmentLayout,
      @NonNull LinearLayout shareAddressLayout, @NonNull LinearLayout shareFromCamera,
      @NonNull LinearLayout shareFromGallery) {
    this.rootView = rootView;
    this.chatOptionsReveal = chatOptionsReveal;
    this.paymentRequestAttachmentIcon = paymentRequestAttachmentIcon;
    this.paymentRequestAttachmentLayout = paymentRequestAttachmentLayout;
    this.shareAddressLayout = shareAddressLayout;
    this.shareFromCamera = shareFromCamera;
    this.shareFromGallery = shareFromGallery;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatOptionsTrayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatOptionsTrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the CardView root itself, which bind then treats
    // as both the root and chatOptionsReveal.
    View root = inflater.inflate(R.layout.chat_options_tray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatOptionsTrayBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view reports its own ID.
    int id;
    missingId: {
      // This cast runs before any lookup and outside the id bookkeeping. If rootView is not a
      // CardView, it throws ClassCastException at once rather than the missing-view exception.
      CardView chatOptionsReveal = (CardView) rootView;

      id = R.id.paymentRequestAttachmentIcon;
      ImageView paymentRequestAttachmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentRequestAttachmentIcon == null) {
        break missingId;
      }

      id = R.id.paymentRequestAttachmentLayout;
      LinearLayout paymentRequestAttachmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentRequestAttachmentLayout == null) {
        break missingId;
      }

      id = R.id.shareAddressLayout;
      LinearLayout shareAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareAddressLayout == null) {
        break missingId;
      }

      // Example: with the three earlier views present and shareFromCamera absent, the block exits
      // here with id equal to R.id.shareFromCamera, and shareFromGallery is never looked up.
      id = R.id.shareFromCamera;
      LinearLayout shareFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (shareFromCamera == null) {
        break missingId;
      }

      id = R.id.shareFromGallery;
      LinearLayout shareFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (shareFromGallery == null) {
        break missingId;
      }

      // rootView is cast again for the root field; both casts yield the same reference as
      // chatOptionsReveal.
      return new ChatOptionsTrayBinding((CardView) rootView, chatOptionsReveal,
          paymentRequestAttachmentIcon, paymentRequestAttachmentLayout, shareAddressLayout,
          shareFromCamera, shareFromGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
