/*
 * Wraps the text_input_dialog layout, whose root is a ScrollView, in an object with typed fields
 * for an input field, the TextInputLayout around it, a title and a message text view. The inflate
 * overloads build the tree and pass it to bind. bind finds all four children by id before it
 * constructs the binding, and throws with the name of the first id it cannot find.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import nl.brisabex.android.R;

public final class TextInputDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView inputTextTitle;

  @NonNull
  public final TextView messageTextView;

  private TextInputDialogBinding(@NonNull ScrollView rootView, @NonNull EditText input,
      @NonNull TextInputLayout inputLayout, @NonNull TextView inputTextTitle,
      @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.input = input;
    this.inputLayout = inputLayout;
    this.inputTextTitle = inputTextTitle;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only lends layout parameters, and attaching happens by hand below. That step
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.text_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it holding the id that failed. For example,
    // if inputTextTitle is absent, input and inputLayout were already found and the message names
    // inputTextTitle.
    missingId: {
      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.inputTextTitle;
      TextView inputTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputTextTitle == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView. Any other root type gives
      // ClassCastException here, after all four lookups have succeeded.
      return new TextInputDialogBinding((ScrollView) rootView, input, inputLayout, inputTextTitle,
          messageTextView);
    }
    // The resource name is the full package:type/entry form, so a missing messageTextView gives a
    // message ending in ":id/messageTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
