/*
 * Holds typed references to the views of the abba_config layout: a ScrollView root plus the
 * abbaSection LinearLayout and the labsUrl TextView inside it. Both inflate overloads end in bind.
 * bind looks up each child by ID and either returns a binding or throws, naming the first ID it
 * could not find.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

/**
 * Instances come only from bind, because the constructor is private and inflate goes through bind.
 * The fields are final, so a binding refers to one view tree for its whole life.
 */
public final class AbbaConfigBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout abbaSection;

  @NonNull
  public final TextView labsUrl;

  private AbbaConfigBinding(@NonNull ScrollView rootView, @NonNull LinearLayout abbaSection,
      @NonNull TextView labsUrl) {
    this.rootView = rootView;
    this.abbaSection = abbaSection;
    this.labsUrl = labsUrl;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AbbaConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbbaConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters. When attachToParent is
    // true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.abba_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbbaConfigBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view reports its own ID.
    int id;
    missingId: {
      id = R.id.abbaSection;
      LinearLayout abbaSection = ViewBindings.findChildViewById(rootView, id);
      if (abbaSection == null) {
        break missingId;
      }

      id = R.id.labsUrl;
      TextView labsUrl = ViewBindings.findChildViewById(rootView, id);
      if (labsUrl == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type fails here with
      // a ClassCastException.
      return new AbbaConfigBinding((ScrollView) rootView, abbaSection, labsUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
