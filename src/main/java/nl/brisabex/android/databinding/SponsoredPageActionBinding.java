/*
 * Binds the sponsored page action layout: a BorderLinearLayout root containing one MaterialButton,
 * exposed as sponsoredPageClickOut. inflate inflates the layout and passes it to bind, which looks
 * the button up among the root's descendants and throws if it is absent.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evtetec.android.core.ui.layout.BorderLinearLayout;

import nl.brisabex.android.R;

public final class SponsoredPageActionBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as BorderLinearLayout, narrower than the View the
   * ViewBinding interface declares.
   */
  @NonNull
  private final BorderLinearLayout rootView;

  @NonNull
  public final MaterialButton sponsoredPageClickOut;

  private SponsoredPageActionBinding(@NonNull BorderLinearLayout rootView,
      @NonNull MaterialButton sponsoredPageClickOut) {
    this.rootView = rootView;
    this.sponsoredPageClickOut = sponsoredPageClickOut;
  }

  @Override
  @NonNull
  public BorderLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsoredPageActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsoredPageActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching is the separate addView step below and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.sponsored_page_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SponsoredPageActionBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is reported in the exception.
    int id;
    // Break jumps past the return to the throw, whose message carries the resource name of
    // sponsoredPageClickOut, the only id checked.
    missingId: {
      id = R.id.sponsoredPageClickOut;
      MaterialButton sponsoredPageClickOut = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredPageClickOut == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a root of another type fails with ClassCastException
      // only once the button has been found.
      return new SponsoredPageActionBinding((BorderLinearLayout) rootView, sponsoredPageClickOut);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
