/*
 * Gives typed access to the translation_title_block layout: a LinearLayout root holding an
 * EditText and a TextInputLayout. The root is also exposed as the translationTitleBlock2 field.
 * inflate builds the tree and hands its root to bind. bind casts the root first, then finds both
 * inner views by id. A missing view makes bind throw a NullPointerException naming it.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import nl.brisabex.android.R;

public final class TranslationTitleBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view itself, the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout translationTitleBlock2;

  @NonNull
  public final EditText translationTitleEditText;

  @NonNull
  public final TextInputLayout translationTitleInputLayout;

  private TranslationTitleBlockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout translationTitleBlock2, @NonNull EditText translationTitleEditText,
      @NonNull TextInputLayout translationTitleInputLayout) {
    this.rootView = rootView;
    this.translationTitleBlock2 = translationTitleBlock2;
    this.translationTitleEditText = translationTitleEditText;
    this.translationTitleInputLayout = translationTitleInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslationTitleBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslationTitleBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, not parent; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.translation_title_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslationTitleBlockBinding bind(@NonNull View rootView) {
    // Cast before the lookups, so a non-LinearLayout root fails with ClassCastException before any
    // missing-view error.
    LinearLayout translationTitleBlock2 = (LinearLayout) rootView;

    // id holds the first required view that could not be found, for the error message.
    int id;
    // If translationTitleEditText resolves but translationTitleInputLayout does not, id is
    // R.id.translationTitleInputLayout when the block is left, and the throw below reports that
    // name.
    missingId: {
      id = R.id.translationTitleEditText;
      EditText translationTitleEditText = ViewBindings.findChildViewById(rootView, id);
      if (translationTitleEditText == null) {
        break missingId;
      }

      id = R.id.translationTitleInputLayout;
      TextInputLayout translationTitleInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (translationTitleInputLayout == null) {
        break missingId;
      }

      return new TranslationTitleBlockBinding((LinearLayout) rootView, translationTitleBlock2,
          translationTitleEditText, translationTitleInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
