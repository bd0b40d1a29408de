/*
 * Gives typed access to the translation_description_block layout: a FrameLayout root holding an
 * EditText and a TextInputLayout. The root is also exposed as the translationDescriptionBlock
 * field. inflate builds the tree and passes its root to bind. bind casts the root, then finds both
 * inner views by id. A missing view ends in a NullPointerException naming its resource.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import nl.brisabex.android.R;

public final class TranslationDescriptionBlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final FrameLayout translationDescriptionBlock;

  @NonNull
  public final EditText translationDescriptionEditText;

  @NonNull
  public final TextInputLayout translationDescriptionInputLayout;

  /**
   * Private; bind supplies the already checked views.
   */
  private TranslationDescriptionBlockBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout translationDescriptionBlock,
      @NonNull EditText translationDescriptionEditText,
      @NonNull TextInputLayout translationDescriptionInputLayout) {
    this.rootView = rootView;
    this.translationDescriptionBlock = translationDescriptionBlock;
    this.translationDescriptionEditText = translationDescriptionEditText;
    this.translationDescriptionInputLayout = translationDescriptionInputLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslationDescriptionBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslationDescriptionBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the FrameLayout root itself; parent is used for
    // layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.translation_description_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslationDescriptionBlockBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a FrameLayout throws
    // ClassCastException before missing views are checked.
    FrameLayout translationDescriptionBlock = (FrameLayout) rootView;

    // id holds the first required view that could not be found, for the error message.
    int id;
    // Two lookups in order: if the EditText is found but the TextInputLayout is not, id ends as
    // R.id.translationDescriptionInputLayout and that name goes into the message.
    missingId: {
      id = R.id.translationDescriptionEditText;
      EditText translationDescriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (translationDescriptionEditText == null) {
        break missingId;
      }

      id = R.id.translationDescriptionInputLayout;
      TextInputLayout translationDescriptionInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (translationDescriptionInputLayout == null) {
        break missingId;
      }

      return new TranslationDescriptionBlockBinding((FrameLayout) rootView,
          translationDescriptionBlock, translationDescriptionEditText,
          translationDescriptionInputLayout);
    }
    // Resolves the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
