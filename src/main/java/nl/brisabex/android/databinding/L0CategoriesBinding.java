/*
 * Binds the l0_categories layout, whose root is a LinearLayout, to typed references for an
 * empty-state FrameLayout, its text and a ListView. Callers either inflate the layout through
 * inflate, which always ends in bind, or pass an already inflated view to bind directly. bind
 * looks each child up once, and the resulting object only hands back those references.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class L0CategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout empty;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ListView list;

  private L0CategoriesBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout empty,
      @NonNull TextView emptyText, @NonNull ListView list) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyText = emptyText;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static L0CategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static L0CategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflated root gets layout params from it, but attaching is done
    // by hand below. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.l0_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static L0CategoriesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup stores its id before searching, so breaking out on the first missing view leaves
    // id pointing at it. For example, if emptyText is absent, the error names R.id.emptyText and
    // list is never searched. empty and list use the framework ids, not the app's own.
    missingId: {
      id = android.R.id.empty;
      FrameLayout empty = ViewBindings.findChildViewById(rootView, android.R.id.empty);
      if (empty == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new L0CategoriesBinding((LinearLayout) rootView, empty, emptyText, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
