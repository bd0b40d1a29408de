/*
 * Binds the description entry layout: a LinearLayout root with a keyword suggestion container, the
 * description EditText, a tip TextView and a Material TextInputLayout. inflate produces the root
 * from the layout resource and passes it to bind. bind looks up the four children in order and
 * either constructs the binding or throws, naming the first absent one.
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

import com.google.android.material.textfield.TextInputLayout;

import nl.brisabex.android.R;

public final class NewSyiDescriptionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout descKeywordsSuggestionContainer;

  @NonNull
  public final EditText descriptionEditText;

  @NonNull
  public final TextView multilingualTip;

  /**
   * Typed as the Material TextInputLayout so callers can use it without casting.
   */
  @NonNull
  public final TextInputLayout syiDescriptionTextInputLayout;

  /**
   * Reached only from bind, once all four views have been found.
   */
  private NewSyiDescriptionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout descKeywordsSuggestionContainer,
      @NonNull EditText descriptionEditText, @NonNull TextView multilingualTip,
      @NonNull TextInputLayout syiDescriptionTextInputLayout) {
    this.rootView = rootView;
    this.descKeywordsSuggestionContainer = descKeywordsSuggestionContainer;
    this.descriptionEditText = descriptionEditText;
    this.multilingualTip = multilingualTip;
    this.syiDescriptionTextInputLayout = syiDescriptionTextInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result as the layout's own root. The parent, if any, only shapes the
    // layout params, and addView performs the attach.
    View root = inflater.inflate(R.layout.new_syi_description_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiDescriptionLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // id is updated ahead of each lookup, so a break leaves it naming the missing view. The
      // order here decides which view is reported when several are missing.
      id = R.id.descKeywordsSuggestionContainer;
      LinearLayout descKeywordsSuggestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descKeywordsSuggestionContainer == null) {
        break missingId;
      }

      id = R.id.descriptionEditText;
      EditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.multilingualTip;
      TextView multilingualTip = ViewBindings.findChildViewById(rootView, id);
      if (multilingualTip == null) {
        break missingId;
      }

      id = R.id.syiDescriptionTextInputLayout;
      TextInputLayout syiDescriptionTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (syiDescriptionTextInputLayout == null) {
        break missingId;
      }

      // The root cast happens after the lookups, so a root that is not a LinearLayout fails only
      // here, with ClassCastException.
      return new NewSyiDescriptionLayoutBinding((LinearLayout) rootView,
          descKeywordsSuggestionContainer, descriptionEditText, multilingualTip,
          syiDescriptionTextInputLayout);
    }
    // Runs only after a break out of the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
