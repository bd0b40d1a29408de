/*
 * Binds a RecommendedItemViewHolder's root, text and icon fields to the views found by id in the
 * item layout, and clears them again on unbind. The constructor looks up each view at once. unbind
 * may run only once: a second call throws because the held target is already null.
 */
package nl.brisabex.android.themepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.brisabex.android.R;

public class RecommendationsAdapter$RecommendedItemViewHolder_ViewBinding implements Unbinder {
  private RecommendationsAdapter.RecommendedItemViewHolder target;

  @UiThread
  public RecommendationsAdapter$RecommendedItemViewHolder_ViewBinding(
      RecommendationsAdapter.RecommendedItemViewHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
    target.textView = Utils.findRequiredViewAsType(source, R.id.recommendedItemText, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.recommendedItemIcon, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendationsAdapter.RecommendedItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields makes any later unbind fail at once instead of
    // clearing a holder twice.
    this.target = null;

    target.rootView = null;
    target.textView = null;
    target.imageView = null;
  }
}
