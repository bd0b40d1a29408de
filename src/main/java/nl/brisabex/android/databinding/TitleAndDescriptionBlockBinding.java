/*
 * Gives typed access to the title_and_description_block layout, a LinearLayout holding eight
 * required views. These are two groups of title editor, rich description editor and
 * remaining-characters label, plus the trTitleHeader and trDescriptionHeader labels. inflate
 * builds the tree and passes its root to bind. bind looks up every view by id in a fixed order
 * before any binding exists. A single missing view makes bind throw a NullPointerException with
 * that view's resource name.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;
import nl.brisabex.android.ui.richtexteditor.MpRichEditText;

public final class TitleAndDescriptionBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's MpRichEditText; if the view at this id is of another class, the implicit
   * cast on the lookup result throws ClassCastException rather than returning null.
   */
  @NonNull
  public final MpRichEditText descriptionEditText;

  @NonNull
  public final TextView titleCharsRemaining;

  @NonNull
  public final EditText titleText;

  @NonNull
  public final TextView trDescriptionHeader;

  @NonNull
  public final TextView trTitleCharsRemaining;

  @NonNull
  public final TextView trTitleHeader;

  /**
   * Same class as descriptionEditText, so the same type rule applies to its id.
   */
  @NonNull
  public final MpRichEditText translationDescriptionEditText;

  @NonNull
  public final EditText translationTitleEditText;

  /**
   * Private; bind is the only caller and passes eight views already checked for null.
   */
  private TitleAndDescriptionBlockBinding(@NonNull LinearLayout rootView,
      @NonNull MpRichEditText descriptionEditText, @NonNull TextView titleCharsRemaining,
      @NonNull EditText titleText, @NonNull TextView trDescriptionHeader,
      @NonNull TextView trTitleCharsRemaining, @NonNull TextView trTitleHeader,
      @NonNull MpRichEditText translationDescriptionEditText,
      @NonNull EditText translationTitleEditText) {
    this.rootView = rootView;
    this.descriptionEditText = descriptionEditText;
    this.titleCharsRemaining = titleCharsRemaining;
    this.titleText = titleText;
    this.trDescriptionHeader = trDescriptionHeader;
    this.trTitleCharsRemaining = trTitleCharsRemaining;
    this.trTitleHeader = trTitleHeader;
    this.translationDescriptionEditText = translationDescriptionEditText;
    this.translationTitleEditText = translationTitleEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleAndDescriptionBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleAndDescriptionBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root, which bind needs; when attachToParent is true a
    // null parent would fail in addView.
    View root = inflater.inflate(R.layout.title_and_description_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleAndDescriptionBlockBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Eight lookups run from descriptionEditText to translationTitleEditText, and the first null
    // breaks out. Example: the first six views exist but translationDescriptionEditText does not,
    // so id is R.id.translationDescriptionEditText and translationTitleEditText is never searched.
    missingId: {
      id = R.id.descriptionEditText;
      MpRichEditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.titleCharsRemaining;
      TextView titleCharsRemaining = ViewBindings.findChildViewById(rootView, id);
      if (titleCharsRemaining == null) {
        break missingId;
      }

      id = R.id.titleText;
      EditText titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.trDescriptionHeader;
      TextView trDescriptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (trDescriptionHeader == null) {
        break missingId;
      }

      id = R.id.trTitleCharsRemaining;
      TextView trTitleCharsRemaining = ViewBindings.findChildViewById(rootView, id);
      if (trTitleCharsRemaining == null) {
        break missingId;
      }

      id = R.id.trTitleHeader;
      TextView trTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (trTitleHeader == null) {
        break missingId;
      }

      id = R.id.translationDescriptionEditText;
      MpRichEditText translationDescriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (translationDescriptionEditText == null) {
        break missingId;
      }

      id = R.id.translationTitleEditText;
      EditText translationTitleEditText = ViewBindings.findChildViewById(rootView, id);
      if (translationTitleEditText == null) {
        break missingId;
      }

      // Only reached when all eight views were found; the cast needs a LinearLayout root,
      // otherwise ClassCastException is thrown.
      return new TitleAndDescriptionBlockBinding((LinearLayout) rootView, descriptionEditText,
          titleCharsRemaining, titleText, trDescriptionHeader, trTitleCharsRemaining, trTitleHeader,
          translationDescriptionEditText, translationTitleEditText);
    }
    // getResourceName gives the readable name of the id that stopped the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
