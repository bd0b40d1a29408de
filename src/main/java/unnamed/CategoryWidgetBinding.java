/*
 * Holds the views of the category_widget layout, whose root is a LinearLayout. Both inflate
 * overloads end in bind. bind looks up each required child by id, in a fixed order, and builds the
 * binding only if every child is present. Otherwise it throws, naming the first missing id.
 * Callers reach the views through the public final fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import com.evtetec.android.core.designsystem.utils.TextViewWithSizedDrawable;
import com.evtetec.android.feature.syi.R;

public final class CategoryWidgetBinding implements hkg {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewWithSizedDrawable category;

  @NonNull
  public final TextView error;

  @NonNull
  public final ComposeView feedbackNotificationViewList;

  @NonNull
  public final TextView freemiumAdditionalMessage;

  @NonNull
  public final TextView freemiumMessage;

  @NonNull
  public final View freemiumMessageDivider;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView paidCategoryHint;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private CategoryWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewWithSizedDrawable category, @NonNull TextView error,
      @NonNull ComposeView feedbackNotificationViewList,
      @NonNull TextView freemiumAdditionalMessage, @NonNull TextView freemiumMessage,
      @NonNull View freemiumMessageDivider, @NonNull TextView hint,
      @NonNull TextView paidCategoryHint) {
    this.rootView = rootView;
    this.category = category;
    this.error = error;
    this.feedbackNotificationViewList = feedbackNotificationViewList;
    this.freemiumAdditionalMessage = freemiumAdditionalMessage;
    this.freemiumMessage = freemiumMessage;
    this.freemiumMessageDivider = freemiumMessageDivider;
    this.hint = hint;
    this.paidCategoryHint = paidCategoryHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params, with attach false. Attaching is done by
    // hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.category_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryWidgetBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a lookup fails it still names the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, which skips the
    // remaining lookups.
    missingId: {
      id = R.id.category;
      TextViewWithSizedDrawable category = ikg.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ikg.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.feedbackNotificationViewList;
      ComposeView feedbackNotificationViewList = ikg.findChildViewById(rootView, id);
      if (feedbackNotificationViewList == null) {
        break missingId;
      }

      id = R.id.freemiumAdditionalMessage;
      TextView freemiumAdditionalMessage = ikg.findChildViewById(rootView, id);
      if (freemiumAdditionalMessage == null) {
        break missingId;
      }

      id = R.id.freemiumMessage;
      TextView freemiumMessage = ikg.findChildViewById(rootView, id);
      if (freemiumMessage == null) {
        break missingId;
      }

      id = R.id.freemiumMessageDivider;
      View freemiumMessageDivider = ikg.findChildViewById(rootView, id);
      if (freemiumMessageDivider == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ikg.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.paidCategoryHint;
      TextView paidCategoryHint = ikg.findChildViewById(rootView, id);
      if (paidCategoryHint == null) {
        break missingId;
      }

      // rootView must really be a LinearLayout, or this cast throws ClassCastException.
      return new CategoryWidgetBinding((LinearLayout) rootView, category, error,
          feedbackNotificationViewList, freemiumAdditionalMessage, freemiumMessage,
          freemiumMessageDivider, hint, paidCategoryHint);
    }
    // Turns the numeric id into its resource name, so the message reads as a readable id rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
