/*
 * Connects one row layout's views to the fields of an AbTestPreferenceViewHolder, and clears them
 * again. The constructor looks up the name, ticket and spinner views by id, and each one must
 * exist and have the expected type. unbind nulls those fields and the holder reference.
 */
package nl.brisabex.android.activity.debugpreferences;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.brisabex.android.R;

public class AbTestsPreferenceAdapter$AbTestPreferenceViewHolder_ViewBinding implements Unbinder {
  private AbTestsPreferenceAdapter.AbTestPreferenceViewHolder target;

  @UiThread
  public AbTestsPreferenceAdapter$AbTestPreferenceViewHolder_ViewBinding(AbTestsPreferenceAdapter.AbTestPreferenceViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // field name appears in that failure message.
    target.name = Utils.findRequiredViewAsType(source, R.id.ab_tests_preference_row_name, "field 'name'", TextView.class);
    target.ticket = Utils.findRequiredViewAsType(source, R.id.ab_tests_preference_row_ticket, "field 'ticket'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.ab_tests_preference_row_spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbTestsPreferenceAdapter.AbTestPreferenceViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.ticket = null;
    target.spinner = null;
  }
}
