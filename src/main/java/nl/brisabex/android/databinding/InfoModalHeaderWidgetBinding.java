/*
 * Exposes the views of the info_modal_header_widget layout: a header image and three text views
 * for title, description and settings description, under a LinearLayout root. The caller either
 * inflates through inflate, which delegates to bind, or binds an existing view. bind resolves each
 * child by its snake_case id and refuses to build a partial binding. Every public field is final
 * and set to a found view once construction succeeds.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class InfoModalHeaderWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView settingsDescriptionContent;

  @NonNull
  public final TextView titleTextView;

  private InfoModalHeaderWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull ImageView headerImage,
      @NonNull TextView settingsDescriptionContent, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.headerImage = headerImage;
    this.settingsDescriptionContent = settingsDescriptionContent;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoModalHeaderWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoModalHeaderWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given. The view is attached separately below, so
    // with attachToParent true parent must be non-null.
    View root = inflater.inflate(R.layout.info_modal_header_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoModalHeaderWidgetBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the view that was not found.
    int id;
    // Each lookup sets id before searching, so after a break id names exactly the view that came
    // back null, and no later view is checked.
    missingId: {
      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.settings_description_content;
      TextView settingsDescriptionContent = ViewBindings.findChildViewById(rootView, id);
      if (settingsDescriptionContent == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all four children are found. The cast root then becomes rootView and the
      // result of getRoot.
      return new InfoModalHeaderWidgetBinding((LinearLayout) rootView, descriptionTextView,
          headerImage, settingsDescriptionContent, titleTextView);
    }
    // For example, if the layout has no header_image, description_text_view is found, the next
    // lookup fails, and the message reads Missing required view with ID: followed by a name ending
    // in :id/header_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
