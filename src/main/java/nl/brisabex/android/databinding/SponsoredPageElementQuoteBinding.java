/*
 * Binds the quote layout, a LinearLayout root holding an author TextView and a message TextView.
 * inflate inflates the layout and hands the result to bind. bind looks up both children and either
 * returns a binding with non-null fields or throws, naming the first missing id.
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

public final class SponsoredPageElementQuoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView quoteAuthorView;

  @NonNull
  public final TextView quoteMessageView;

  private SponsoredPageElementQuoteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView quoteAuthorView, @NonNull TextView quoteMessageView) {
    this.rootView = rootView;
    this.quoteAuthorView = quoteAuthorView;
    this.quoteMessageView = quoteMessageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsoredPageElementQuoteBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the error path after the block reports the id that failed.
    int id;
    // The author is looked up first, then the message. A missing author stops the search before
    // the message is checked, so only the author id appears in the error.
    missingId: {
      id = R.id.quoteAuthorView;
      TextView quoteAuthorView = ViewBindings.findChildViewById(rootView, id);
      if (quoteAuthorView == null) {
        break missingId;
      }

      id = R.id.quoteMessageView;
      TextView quoteMessageView = ViewBindings.findChildViewById(rootView, id);
      if (quoteMessageView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new SponsoredPageElementQuoteBinding((LinearLayout) rootView, quoteAuthorView,
          quoteMessageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SponsoredPageElementQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsoredPageElementQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and the return value is the
    // quote view itself. With attachToParent true the view is added afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.sponsored_page_element_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
