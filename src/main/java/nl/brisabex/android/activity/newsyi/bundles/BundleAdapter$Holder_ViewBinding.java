/*
 * Fills the four view fields of a BundleAdapter.Holder from a bundle item view and clears them
 * again. The constructor looks up each view by id. It fails with the quoted field description if a
 * view is missing or has the wrong type. unbind sets every field back to null and can run only
 * once.
 */
package nl.brisabex.android.activity.newsyi.bundles;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

// ButterKnife.bind() finds this class by name.
public final class BundleAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are active; null once unbind has run.
   */
  private BundleAdapter.Holder target;

  @UiThread
  public BundleAdapter$Holder_ViewBinding(BundleAdapter.Holder target, View view) {
      this.target = target;

      target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
      target.highlight = Utils.findRequiredViewAsType(view, nl.brisabex.android.R.id.highlight,
              "field 'highlight'", TextView.class);
      target.content = Utils.findRequiredViewAsType(view, nl.brisabex.android.R.id.content, "field 'content'",
              LinearLayout.class);
      target.price = Utils.findRequiredViewAsType(view, nl.brisabex.android.R.id.price, "field 'price'",
              TextView.class);
  }

  @Override
  public void unbind() {
      BundleAdapter.Holder target = this.target;
      // A second unbind call fails here instead of clearing fields twice.
      if (target == null) {
          throw new IllegalStateException("Bindings already cleared.");
      }
      this.target = null;

      target.title = null;
      target.highlight = null;
      target.content = null;
      target.price = null;
  }
}
