/*
 * Binds the system_message_card_view layout: eleven views (header, title, body, action, divider,
 * info line, a barcode block with its image and text, and a footer image and text) under a
 * LinearLayout root. inflate creates the tree and passes its root to bind. bind looks up all
 * eleven views in turn and builds the instance only when every one is found, so each public field
 * is set exactly once and is never null. The fields refer to the same view objects that sit in the
 * tree returned by getRoot.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class SystemMessageCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout systemMessageHeaderView;

  @NonNull
  public final TextView systemMessageTitleView;

  @NonNull
  public final TextView systemMessageBodyView;

  @NonNull
  public final TextView systemMessageAction;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View systemMessageDividerView;

  @NonNull
  public final TextView systemMessageInfoView;

  /**
   * barCodeView, barcodeImageView and barcodeTextView are each looked up from the root on their
   * own. Nothing checks that the image and text actually sit inside this layout.
   */
  @NonNull
  public final LinearLayout barCodeView;

  @NonNull
  public final ImageView barcodeImageView;

  @NonNull
  public final TextView barcodeTextView;

  @NonNull
  public final ImageView systemMessageFooterImageView;

  @NonNull
  public final TextView systemMessageFooterView;

  /**
   * Only stores references. The constructor is private, so instances come only from bind.
   */
  private SystemMessageCardViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout systemMessageHeaderView, @NonNull TextView systemMessageTitleView, @NonNull TextView systemMessageBodyView, @NonNull TextView systemMessageAction, @NonNull View systemMessageDividerView, @NonNull TextView systemMessageInfoView, @NonNull LinearLayout barCodeView, @NonNull ImageView barcodeImageView, @NonNull TextView barcodeTextView, @NonNull ImageView systemMessageFooterImageView, @NonNull TextView systemMessageFooterView) {
    this.rootView = rootView;
    this.systemMessageHeaderView = systemMessageHeaderView;
    this.systemMessageTitleView = systemMessageTitleView;
    this.systemMessageBodyView = systemMessageBodyView;
    this.systemMessageAction = systemMessageAction;
    this.systemMessageDividerView = systemMessageDividerView;
    this.systemMessageInfoView = systemMessageInfoView;
    this.barCodeView = barCodeView;
    this.barcodeImageView = barcodeImageView;
    this.barcodeTextView = barcodeTextView;
    this.systemMessageFooterImageView = systemMessageFooterImageView;
    this.systemMessageFooterView = systemMessageFooterView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemMessageCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root's layout_ attributes from the XML give no
    // layout parameters until the view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemMessageCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when the flag is set the view is added afterwards by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.system_message_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemMessageCardViewBinding bind(@NonNull View rootView) {
    // id holds the id under test at each step. Breaking out of the labeled block jumps to the
    // error path with that id, so the message names the first missing view in lookup order, from
    // the header view to the footer text.
    int id;
    missingId: {
      id = R.id.systemMessageHeaderView;
      // The generic lookup result is cast on assignment, so a view with this id but another class
      // throws ClassCastException here instead of reaching the missing-id path.
      LinearLayout systemMessageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageHeaderView == null) {
        break missingId;
      }

      id = R.id.systemMessageTitleView;
      TextView systemMessageTitleView = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageTitleView == null) {
        break missingId;
      }

      id = R.id.systemMessageBodyView;
      TextView systemMessageBodyView = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageBodyView == null) {
        break missingId;
      }

      id = R.id.systemMessageAction;
      TextView systemMessageAction = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageAction == null) {
        break missingId;
      }

      id = R.id.systemMessageDividerView;
      View systemMessageDividerView = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageDividerView == null) {
        break missingId;
      }

      id = R.id.systemMessageInfoView;
      TextView systemMessageInfoView = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageInfoView == null) {
        break missingId;
      }

      id = R.id.barCodeView;
      LinearLayout barCodeView = ViewBindings.findChildViewById(rootView, id);
      if (barCodeView == null) {
        break missingId;
      }

      id = R.id.barcodeImageView;
      ImageView barcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeImageView == null) {
        break missingId;
      }

      id = R.id.barcodeTextView;
      TextView barcodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeTextView == null) {
        break missingId;
      }

      id = R.id.systemMessageFooterImageView;
      ImageView systemMessageFooterImageView = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageFooterImageView == null) {
        break missingId;
      }

      id = R.id.systemMessageFooterView;
      TextView systemMessageFooterView = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageFooterView == null) {
        break missingId;
      }

      return new SystemMessageCardViewBinding((LinearLayout) rootView, systemMessageHeaderView, systemMessageTitleView, systemMessageBodyView, systemMessageAction, systemMessageDividerView, systemMessageInfoView, barCodeView, barcodeImageView, barcodeTextView, systemMessageFooterImageView, systemMessageFooterView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. The
    // exception is a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
