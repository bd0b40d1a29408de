/*
 * Binds the protect-your-account section, exposing a title, two body texts and an image under a
 * plain View root. Both inflate overloads inflate the layout, optionally attach it to the parent,
 * and call bind. bind can also wrap a view the caller already has. bind looks up the four views in
 * a fixed order and throws naming the first one not found.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class SectionProtectYourAccountBinding implements ViewBinding {
  /**
   * Kept as a View, so bind accepts any root type without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView twoFASettingBodyOne;

  @NonNull
  public final TextView twoFASettingBodyTwo;

  @NonNull
  public final ImageView twoFASettingImage;

  @NonNull
  public final TextView twoFASettingTitle;

  private SectionProtectYourAccountBinding(@NonNull View rootView,
      @NonNull TextView twoFASettingBodyOne, @NonNull TextView twoFASettingBodyTwo,
      @NonNull ImageView twoFASettingImage, @NonNull TextView twoFASettingTitle) {
    this.rootView = rootView;
    this.twoFASettingBodyOne = twoFASettingBodyOne;
    this.twoFASettingBodyTwo = twoFASettingBodyTwo;
    this.twoFASettingImage = twoFASettingImage;
    this.twoFASettingTitle = twoFASettingTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionProtectYourAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionProtectYourAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only and addView below attaches, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.section_protect_your_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionProtectYourAccountBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Lookup order is body one, body two, image, then title. If both the image and the title are
    // missing, the message names R.id.twoFASettingImage because the search stops there.
    missingId: {
      id = R.id.twoFASettingBodyOne;
      TextView twoFASettingBodyOne = ViewBindings.findChildViewById(rootView, id);
      if (twoFASettingBodyOne == null) {
        break missingId;
      }

      id = R.id.twoFASettingBodyTwo;
      TextView twoFASettingBodyTwo = ViewBindings.findChildViewById(rootView, id);
      if (twoFASettingBodyTwo == null) {
        break missingId;
      }

      id = R.id.twoFASettingImage;
      ImageView twoFASettingImage = ViewBindings.findChildViewById(rootView, id);
      if (twoFASettingImage == null) {
        break missingId;
      }

      id = R.id.twoFASettingTitle;
      TextView twoFASettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (twoFASettingTitle == null) {
        break missingId;
      }

      return new SectionProtectYourAccountBinding(rootView, twoFASettingBodyOne, twoFASettingBodyTwo,
          twoFASettingImage, twoFASettingTitle);
    }
    // getResourceName turns the numeric ID into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
