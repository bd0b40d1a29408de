/*
 * Looks up the theme page's recycler view and two text views by id and wires the all button to
 * onClickAllL2s through a debouncing click listener. The one-argument constructor searches the
 * window's decor view. unbind clears the fields, removes the listener and throws if called a
 * second time.
 */
package nl.brisabex.android.themepage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.brisabex.android.R;

public class ThemePageActivity_ViewBinding implements Unbinder {
  private ThemePageActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same button.
   */
  private View view7f0a0026;

  @UiThread
  public ThemePageActivity_ViewBinding(ThemePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemePageActivity_ViewBinding(final ThemePageActivity target, View source) {
    this.target = target;

    View view;
    target.brandsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommendedItemsRecyclerView, "field 'brandsRecyclerView'", RecyclerView.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.activityCategoryLandingPageHeaderTextView, "field 'headerTextView'", TextView.class);
    target.buttonTextView = Utils.findRequiredViewAsType(source, R.id.activityLandingPageAllButtonTextView, "field 'buttonTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activityLandingPageAllButton, "method 'onClickAllL2s'");
    view7f0a0026 = view;
    // The debouncing listener ignores taps that follow too quickly after one another, so a fast
    // double tap calls onClickAllL2s once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAllL2s();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandsRecyclerView = null;
    target.headerTextView = null;
    target.buttonTextView = null;

    // Removing the listener stops a later tap from calling into an unbound activity.
    view7f0a0026.setOnClickListener(null);
    view7f0a0026 = null;
  }
}
