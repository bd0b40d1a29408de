/*
 * Wraps the sponsored content page layout, a bare RecyclerView root, exposing it both through
 * getRoot and as sponsoredElementRecyclerView. Both inflate overloads go through bind, which
 * performs only a null check and a cast.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;

public final class SponsoredContentPageBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Holds the same RecyclerView as rootView; no separate child is looked up.
   */
  @NonNull
  public final RecyclerView sponsoredElementRecyclerView;

  private SponsoredContentPageBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView sponsoredElementRecyclerView) {
    this.rootView = rootView;
    this.sponsoredElementRecyclerView = sponsoredElementRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsoredContentPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsoredContentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params at inflation; attaching waits for the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.sponsored_content_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SponsoredContentPageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the layout root is not a RecyclerView.
    RecyclerView sponsoredElementRecyclerView = (RecyclerView) rootView;

    return new SponsoredContentPageBinding((RecyclerView) rootView, sponsoredElementRecyclerView);
  }
}
