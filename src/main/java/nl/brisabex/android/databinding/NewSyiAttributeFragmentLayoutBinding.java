package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

/**
 * Generated class from the new_syi_attribute_fragment_layout.xml resource file.
 *
 * These classes are auto generated from the resources inside the res/layout directory. The classes
 * use the following naming strategy: first each word in the layout file name gets capitalized and
 * then all underscores are removed. Also the result should end with Binding. For example the
 * activity_main.xml layout resource will be converted to the class name ActivityMainBinding. This
 * class will be created in this package.
 */
public final class NewSyiAttributeFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind uses the root itself for this field.
   */
  @NonNull
  public final LinearLayout attributeContainer;

  @NonNull
  public final TextView attributesErrorText;

  @NonNull
  public final TextView attributesHintText;

  @NonNull
  public final TextView multipleAttributesTextView;

  /**
   * Private, so only bind builds instances, always with every view non-null.
   */
  private NewSyiAttributeFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attributeContainer, @NonNull TextView attributesErrorText,
      @NonNull TextView attributesHintText, @NonNull TextView multipleAttributesTextView) {
    this.rootView = rootView;
    this.attributeContainer = attributeContainer;
    this.attributesErrorText = attributesErrorText;
    this.attributesHintText = attributesHintText;
    this.multipleAttributesTextView = multipleAttributesTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiAttributeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiAttributeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so bind gets this layout's root, not the parent. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.new_syi_attribute_fragment_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiAttributeFragmentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself serves as the container instead of being looked up, so this field and
      // getRoot() are one view. The cast fails if the root is not a LinearLayout.
      LinearLayout attributeContainer = (LinearLayout) rootView;
      id = R.id.attributesErrorText;
      TextView attributesErrorText = ViewBindings.findChildViewById(rootView, id);
      if (attributesErrorText == null) {
        break missingId;
      }

      id = R.id.attributesHintText;
      TextView attributesHintText = ViewBindings.findChildViewById(rootView, id);
      if (attributesHintText == null) {
        break missingId;
      }

      // The field name is the camel-case form of this snake-case id.
      id = R.id.multiple_attributes_text_view;
      TextView multipleAttributesTextView = ViewBindings.findChildViewById(rootView, id);
      if (multipleAttributesTextView == null) {
        break missingId;
      }

      return new NewSyiAttributeFragmentLayoutBinding((LinearLayout) rootView, attributeContainer,
          attributesErrorText, attributesHintText, multipleAttributesTextView);
    }
    // Reports only the first view not found, by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
