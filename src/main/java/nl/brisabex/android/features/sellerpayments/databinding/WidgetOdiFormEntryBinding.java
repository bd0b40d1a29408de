/*
 * Binds widget_odi_form_entry and its two text views, firstTime and edit. inflate builds the
 * widget from its layout and passes the root to bind. bind finds firstTime and then edit and
 * returns a binding holding both, or throws naming the first one the layout lacks.
 */
package nl.brisabex.android.features.sellerpayments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.features.sellerpayments.R;

/** View binding for widget_odi_form_entry: the views the code looks up in it. */
public final class WidgetOdiFormEntryBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final TextView firstTime;
  @NonNull
  public final TextView edit;
  private WidgetOdiFormEntryBinding(@NonNull View rootView, @NonNull TextView firstTime, @NonNull TextView edit) {
    this.rootView = rootView;
    this.firstTime = firstTime;
    this.edit = edit;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  @NonNull
  public static WidgetOdiFormEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the widget's own root for bind to search; attachToParent
    // decides below whether it is added to the parent.
    View root = inflater.inflate(R.layout.widget_odi_form_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static WidgetOdiFormEntryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the ID it tried, so the thrown
    // message names exactly that view.
    missingId: {
      id = R.id.firstTime;
      TextView firstTime = ViewBindings.findChildViewById(rootView, id);
      if (firstTime == null) {
        break missingId;
      }
      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }
      return new WidgetOdiFormEntryBinding(rootView, firstTime, edit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
