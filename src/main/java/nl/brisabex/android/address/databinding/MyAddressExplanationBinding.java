/*
 * Inflates or binds the my_address_explanation layout and keeps its ScrollView root together with
 * a nested binding for the included content view. inflate creates the view hierarchy and passes it
 * to bind, which finds the content child and wraps it. The constructor is private, so instances
 * come only from these factories.
 */
package nl.brisabex.android.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.address.R;

/**
 * Holds typed references to the views of R.layout.my_address_explanation; content is the included
 * explanation text.
 */
public final class MyAddressExplanationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MyAddressExplanationContentBinding content;

  private MyAddressExplanationBinding(@NonNull ScrollView rootView,
      @NonNull MyAddressExplanationContentBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAddressExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAddressExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the parent only supplies layout params. When
    // attachToParent is true, the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.my_address_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAddressExplanationBinding bind(@NonNull View rootView) {
    int id = R.id.content;
    View content = ViewBindings.findChildViewById(rootView, id);
    // A layout without the content id fails here, with the name of the missing id in the message.
    if (content == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ScrollView, or the cast throws.
    return new MyAddressExplanationBinding((ScrollView) rootView,
        MyAddressExplanationContentBinding.bind(content));
  }
}
