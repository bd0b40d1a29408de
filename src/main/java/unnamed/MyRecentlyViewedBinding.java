/*
 * Binds the my_recently_viewed layout, a FrameLayout root holding a RecyclerView with id
 * myMpItems, either by inflating it or by wrapping an already inflated view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.feature.mympvertical.Resources2;

public final class MyRecentlyViewedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView myMpItems;

  @NonNull
  public static MyRecentlyViewedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyRecentlyViewedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the addView call below attaches it only when requested, which then
    // needs a non-null parent.
    View root = inflater.inflate(Resources2.layout.my_recently_viewed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private MyRecentlyViewedBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView myMpItems) {
    this.rootView = rootView;
    this.myMpItems = myMpItems;
  }

  @NonNull
  public static MyRecentlyViewedBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a missing child fall through to a single error path that reports the
    // resource name of the missing id.
    missingId: {
      id = Resources2.id.myMpItems;
      RecyclerView myMpItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (myMpItems == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so passing a view of another type throws
      // ClassCastException.
      return new MyRecentlyViewedBinding((FrameLayout) rootView, myMpItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
