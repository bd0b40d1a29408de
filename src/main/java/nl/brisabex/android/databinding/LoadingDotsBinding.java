/*
 * Binds the loading_dots layout, a LinearLayout root holding three ImageView dots. inflate builds
 * the view tree and passes its root to bind. bind looks up loadingDot1, loadingDot2 and
 * loadingDot3 in that order and throws at the first absent one. loadingDotsLayout is not a
 * separate child but the root itself, so it is the same object that getRoot returns.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class LoadingDotsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView loadingDot1;

  @NonNull
  public final ImageView loadingDot2;

  @NonNull
  public final ImageView loadingDot3;

  @NonNull
  public final LinearLayout loadingDotsLayout;

  private LoadingDotsBinding(@NonNull LinearLayout rootView, @NonNull ImageView loadingDot1,
      @NonNull ImageView loadingDot2, @NonNull ImageView loadingDot3,
      @NonNull LinearLayout loadingDotsLayout) {
    this.rootView = rootView;
    this.loadingDot1 = loadingDot1;
    this.loadingDot2 = loadingDot2;
    this.loadingDot3 = loadingDot3;
    this.loadingDotsLayout = loadingDotsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own LinearLayout, which bind
    // casts, rather than parent. Attachment happens afterwards only when asked, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.loading_dots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDotsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // If dot 2 and dot 3 are both absent, the break at dot 2 leaves id at loadingDot2, so only
      // that name is reported.
      id = R.id.loadingDot1;
      ImageView loadingDot1 = ViewBindings.findChildViewById(rootView, id);
      if (loadingDot1 == null) {
        break missingId;
      }

      id = R.id.loadingDot2;
      ImageView loadingDot2 = ViewBindings.findChildViewById(rootView, id);
      if (loadingDot2 == null) {
        break missingId;
      }

      id = R.id.loadingDot3;
      ImageView loadingDot3 = ViewBindings.findChildViewById(rootView, id);
      if (loadingDot3 == null) {
        break missingId;
      }

      LinearLayout loadingDotsLayout = (LinearLayout) rootView;

      return new LoadingDotsBinding((LinearLayout) rootView, loadingDot1, loadingDot2, loadingDot3,
          loadingDotsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
