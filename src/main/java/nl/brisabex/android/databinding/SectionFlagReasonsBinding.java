/*
 * Binds a flag-reasons section that is inflated directly into a caller-supplied parent, with a
 * HzChoicePillsWidget of reasons and a title TextView. inflate requires the parent, adds the
 * layout's views to it, and binds the parent. The parent therefore becomes this binding's root,
 * and both children are found under it.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.designsystem.view.HzChoicePillsWidget;

import nl.brisabex.android.R;

public final class SectionFlagReasonsBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever parent was passed to inflate or bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HzChoicePillsWidget reasonsList;

  @NonNull
  public final TextView title;

  private SectionFlagReasonsBinding(@NonNull View rootView,
      @NonNull HzChoicePillsWidget reasonsList, @NonNull TextView title) {
    this.rootView = rootView;
    this.reasonsList = reasonsList;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionFlagReasonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // There is no overload without a parent and no attach flag, so the content is always added to
    // parent.
    inflater.inflate(R.layout.section_flag_reasons, parent);
    return bind(parent);
  }

  @NonNull
  public static SectionFlagReasonsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.reasonsList;
      HzChoicePillsWidget reasonsList = ViewBindings.findChildViewById(rootView, id);
      if (reasonsList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a View.
      return new SectionFlagReasonsBinding(rootView, reasonsList, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
