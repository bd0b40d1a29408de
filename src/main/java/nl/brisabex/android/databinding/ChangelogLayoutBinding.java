/*
 * Gives typed access to the changelog_layout layout, a FrameLayout root holding one WebView.
 * inflate creates the layout and hands its root to bind. bind requires that single child and
 * throws when it is absent.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ChangelogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView changelogContent;

  private ChangelogLayoutBinding(@NonNull FrameLayout rootView, @NonNull WebView changelogContent) {
    this.rootView = rootView;
    this.changelogContent = changelogContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangelogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangelogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters here. Attachment, if requested, happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.changelog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangelogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is a single lookup, so when the block is left early id can only be
    // R.id.changelogContent. That is the only name the error message can show.
    missingId: {
      id = R.id.changelogContent;
      WebView changelogContent = ViewBindings.findChildViewById(rootView, id);
      if (changelogContent == null) {
        break missingId;
      }

      // A root that is not a FrameLayout causes a ClassCastException.
      return new ChangelogLayoutBinding((FrameLayout) rootView, changelogContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
