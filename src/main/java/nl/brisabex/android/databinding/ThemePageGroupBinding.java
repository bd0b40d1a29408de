/*
 * Gives typed access to the theme_page_group layout: a LinearLayout root with a title, a
 * description, a group image and a gotoSearchIndicator image. inflate builds the view tree and
 * passes its root to bind. bind finds each of the four views by id before constructing the
 * binding. A missing view ends the process with a NullPointerException naming its resource.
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

public final class ThemePageGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gotoSearchIndicator;

  @NonNull
  public final TextView themeGroupDescription;

  @NonNull
  public final ImageView themeGroupImageView;

  @NonNull
  public final TextView themeGroupTitle;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ThemePageGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView gotoSearchIndicator, @NonNull TextView themeGroupDescription,
      @NonNull ImageView themeGroupImageView, @NonNull TextView themeGroupTitle) {
    this.rootView = rootView;
    this.gotoSearchIndicator = gotoSearchIndicator;
    this.themeGroupDescription = themeGroupDescription;
    this.themeGroupImageView = themeGroupImageView;
    this.themeGroupTitle = themeGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemePageGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemePageGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; attaching, when
    // requested, is done afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.theme_page_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemePageGroupBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Order matters only for the error: the first failed lookup among gotoSearchIndicator,
    // themeGroupDescription, themeGroupImageView, themeGroupTitle is reported. Example: both
    // images and the description resolve but the title does not, so id is R.id.themeGroupTitle
    // when the block is left.
    missingId: {
      id = R.id.gotoSearchIndicator;
      ImageView gotoSearchIndicator = ViewBindings.findChildViewById(rootView, id);
      if (gotoSearchIndicator == null) {
        break missingId;
      }

      id = R.id.themeGroupDescription;
      TextView themeGroupDescription = ViewBindings.findChildViewById(rootView, id);
      if (themeGroupDescription == null) {
        break missingId;
      }

      id = R.id.themeGroupImageView;
      ImageView themeGroupImageView = ViewBindings.findChildViewById(rootView, id);
      if (themeGroupImageView == null) {
        break missingId;
      }

      id = R.id.themeGroupTitle;
      TextView themeGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (themeGroupTitle == null) {
        break missingId;
      }

      // Only reached with all four views found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ThemePageGroupBinding((LinearLayout) rootView, gotoSearchIndicator,
          themeGroupDescription, themeGroupImageView, themeGroupTitle);
    }
    // The message carries the full resource name of id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
