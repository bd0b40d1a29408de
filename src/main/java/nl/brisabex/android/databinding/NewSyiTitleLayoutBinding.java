/*
 * Binds new_syi_title_layout, a LinearLayout holding a title input. inflate creates the layout and
 * passes the root to bind, which looks up the TextInputLayout, the tip layout and the EditText in
 * that order. The root itself serves as syiTitleLayout. If any lookup fails, bind throws naming
 * the id of the first view not found, so it never builds a binding with a null field.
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

public final class NewSyiTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the root here instead of finding a
   * child.
   */
  @NonNull
  public final LinearLayout syiTitleLayout;

  @NonNull
  public final TextInputLayout syiTitleTextInputLayout;

  @NonNull
  public final LinearLayout syiTitleTipLayout;

  @NonNull
  public final EditText titleText;

  private NewSyiTitleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout syiTitleLayout, @NonNull TextInputLayout syiTitleTextInputLayout,
      @NonNull LinearLayout syiTitleTipLayout, @NonNull EditText titleText) {
    this.rootView = rootView;
    this.syiTitleLayout = syiTitleLayout;
    this.syiTitleTextInputLayout = syiTitleTextInputLayout;
    this.syiTitleTipLayout = syiTitleTipLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that parent only provides layout params. It is attached
    // below when requested, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.new_syi_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiTitleLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with the id of that view for the error below.
    int id;
    missingId: {
      // This is cast rather than looked up because the root is this view. It fails with a
      // ClassCastException for any other root type.
      LinearLayout syiTitleLayout = (LinearLayout) rootView;

      id = R.id.syiTitleTextInputLayout;
      TextInputLayout syiTitleTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (syiTitleTextInputLayout == null) {
        break missingId;
      }

      // This is reached only when the input layout was found. If the tip layout is absent, id
      // stays R.id.syiTitleTipLayout and the error names it without titleText ever being checked.
      id = R.id.syiTitleTipLayout;
      LinearLayout syiTitleTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (syiTitleTipLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      EditText titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new NewSyiTitleLayoutBinding((LinearLayout) rootView, syiTitleLayout,
          syiTitleTextInputLayout, syiTitleTipLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
