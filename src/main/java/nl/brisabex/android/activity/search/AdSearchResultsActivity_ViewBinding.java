/*
 * Binds the search results activity's views and click handlers from a source view, and undoes that
 * binding in unbind. The constructor fills the activity's view fields and attaches debounced click
 * listeners that forward to the activity's handler methods. It keeps each view that gets a
 * listener so unbind can detach it. Views looked up as required must exist, while the filter, sort
 * and save-search buttons are optional.
 */
package nl.brisabex.android.activity.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.brisabex.android.R;

/**
 * <h1>AdSearchResultsActivity_ViewBinding class.</h1>
 * In this class all buttons, textviews and layouts are described.
 */
public class AdSearchResultsActivity_ViewBinding implements Unbinder {
  private AdSearchResultsActivity target;

  private View view2131361934;

  private View view2131363150;

  private View view2131363152;

  private View view2131363151;

  @UiThread
  public AdSearchResultsActivity_ViewBinding(AdSearchResultsActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the whole activity layout
    // can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdSearchResultsActivity_ViewBinding(final AdSearchResultsActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the quoted description when the id is absent, so a layout
    // lacking these views fails at bind time.
    target.container = Utils.findRequiredView(source, R.id.search_results_container, "field 'container'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.zsrpLayout = Utils.findRequiredViewAsType(source, R.id.zsrpLayout, "field 'zsrpLayout'", LinearLayout.class);
    target.adsenseItems = Utils.findRequiredViewAsType(source, R.id.adsenseItems, "field 'adsenseItems'", LinearLayout.class);
    // Looked up without the required check, so a layout without a filter button leaves the view
    // null and no listener is set.
    view = source.findViewById(R.id.filterButton);
    target.filterButton = Utils.castView(view, R.id.filterButton, "field 'filterButton'", TextView.class);
    if (view != null) {
      view2131361934 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.filterButtonPressed(p0);
        }
      });
    }
    // The close view is required, so this field is always set and unbind clears it without a null
    // check.
    view = Utils.findRequiredView(source, R.id.savedSearchExplainBubbleClose, "method 'onCloseSaveSearchExplainBubble'");
    view2131363150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseSaveSearchExplainBubble();
      }
    });
    view = source.findViewById(R.id.sortButton);
    if (view != null) {
      view2131363152 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sortButtonPressed(p0);
        }
      });
    }
    view = source.findViewById(R.id.saveSearchButton);
    if (view != null) {
      view2131363151 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.saveSearchButtonPressed(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AdSearchResultsActivity target = this.target;
    // Nulling target first makes a second unbind call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.recyclerView = null;
    target.zsrpLayout = null;
    target.adsenseItems = null;
    target.filterButton = null;

    // Each listener holds the activity, so removing them stops the views from referencing it;
    // optional views are cleared only if they were found.
    if (view2131361934 != null) {
      view2131361934.setOnClickListener(null);
      view2131361934 = null;
    }
    view2131363150.setOnClickListener(null);
    view2131363150 = null;
    if (view2131363152 != null) {
      view2131363152.setOnClickListener(null);
      view2131363152 = null;
    }
    if (view2131363151 != null) {
      view2131363151.setOnClickListener(null);
      view2131363151 = null;
    }
  }
}
