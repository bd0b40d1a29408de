/*
 * Binds a pending search-result row: the root LinearLayout doubles as the row, and the load-more
 * TextView is found by id, failing fast if it is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdSearchResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadMoreText;

  @NonNull
  public final LinearLayout row;

  private AdSearchResultItemBinding(@NonNull LinearLayout rootView, @NonNull TextView loadMoreText,
      @NonNull LinearLayout row) {
    this.rootView = rootView;
    this.loadMoreText = loadMoreText;
    this.row = row;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdSearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params; attaching is done
    // separately below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ad_search_result_list_item_pending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdSearchResultItemBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a missing view breaks out to the error path below, with id still holding the
    // lookup that failed.
    missingId: {
      id = R.id.loadMoreText;
      TextView loadMoreText = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreText == null) {
        break missingId;
      }

      // The root view itself is the row, so rootView and row refer to the same object.
      LinearLayout row = (LinearLayout) rootView;

      return new AdSearchResultItemBinding((LinearLayout) rootView, loadMoreText, row);
    }
    // Reports the missing view by resource name rather than by numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
