/*
 * Connects OnBoardingViewerActivity to its layout. The constructor finds the view pager, page
 * control, toolbar, next button and progress bar by id, assigns them to the activity's fields, and
 * hooks the next button's clicks to moveToNextScreen. unbind reverses all of this, and each
 * binding can be unbound only once.
 */
package nl.brisabex.android.onboarding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.brisabex.android.R;
import nl.brisabex.android.uielements.ButteryProgressBar;
import nl.brisabex.android.uielements.CustomViewPager;
import nl.brisabex.android.uielements.PageControl;

public class OnBoardingViewerActivity_ViewBinding implements Unbinder {
  private OnBoardingViewerActivity target;

  private View moveNextView;

  @UiThread
  public OnBoardingViewerActivity_ViewBinding(OnBoardingViewerActivity target) {
    // Searches the whole window's decor view, so the lookups below only succeed once the
    // activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnBoardingViewerActivity_ViewBinding(final OnBoardingViewerActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.onBoardingViewPager, "field 'viewPager'", CustomViewPager.class);
    target.pageControl = Utils.findRequiredViewAsType(source, R.id.pageControl, "field 'pageControl'", PageControl.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Kept as a plain View because it both fills the field and receives the listener; the quoted
    // text names both in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.moveToNext, "field 'moveNext' and method 'moveToNextScreen'");
    target.moveNext = Utils.castView(view, R.id.moveToNext, "field 'moveNext'", TextView.class);
    moveNextView = view;
    // The debouncing listener ignores clicks that arrive while a previous click is still being
    // handled, so a rapid double tap runs moveToNextScreen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToNextScreen();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.skipProgressBar, "field 'progressBar'", ButteryProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnBoardingViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pageControl = null;
    target.toolbar = null;
    target.moveNext = null;
    target.progressBar = null;

    // Detaching the listener drops the button's reference to the activity, which the anonymous
    // listener captured.
    moveNextView.setOnClickListener(null);
    moveNextView = null;
  }
}
