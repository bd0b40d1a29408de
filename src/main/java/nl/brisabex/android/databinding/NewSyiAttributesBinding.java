/*
 * Holds typed references to fifteen child views of the new_syi_attributes layout, with a
 * FrameLayout as the root. Callers either call inflate, which builds the view tree and then hands
 * it to bind, or call bind directly on a view tree that is already inflated. bind looks up each
 * view by ID in a fixed order and builds the binding through the private constructor only when
 * every lookup succeeds. Otherwise it throws a NullPointerException naming the first missing ID.
 * All fields are final and set once, so a binding keeps pointing at the views found when bind ran.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.BorderRelativeLayout;

import nl.brisabex.android.R;

/**
 * Generated class from the new_syi_attributes.xml resource file.
 *
 * These classes are auto generated from the resources inside the res/layout directory. The classes
 * use the following naming strategy: first each word in the layout file name gets capitalized and
 * then all underscores are removed. Also the result should end with Binding. For example the
 * activity_main.xml layout resource will be converted to the class name ActivityMainBinding. This
 * class will be created in this package.
 */
public final class NewSyiAttributesBinding implements ViewBinding {
  /**
   * The root stays private and is exposed only through getRoot. bind casts it to FrameLayout only
   * after all fifteen lookups succeed, so a root of another type fails with ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout attributesDialogProgressLayout;

  @NonNull
  public final TextView attributesDialogProgressText;

  @NonNull
  public final LinearLayout attributesLinearProgress;

  @NonNull
  public final LinearLayout attributesLinearProgressContainer;

  @NonNull
  public final TextView attributesProgressTip;

  @NonNull
  public final ScrollView attributesScrollView;

  @NonNull
  public final LinearLayout clickExpandLayout;

  @NonNull
  public final TextView legalDescription;

  @NonNull
  public final LinearLayout legalLayout;

  @NonNull
  public final ImageView linkChevron;

  @NonNull
  public final ImageView linkIcon;

  @NonNull
  public final LinearLayout linkLayout;

  @NonNull
  public final TextView linkText;

  /**
   * bind assigns the generic lookup result to this library type, so the element with this ID must
   * really be a BorderRelativeLayout, or the assignment throws ClassCastException.
   */
  @NonNull
  public final BorderRelativeLayout outerLayout;

  @NonNull
  public final LinearLayout syiAttributeList;

  /**
   * The constructor is private, so instances come only from bind, which passes it views that were
   * all found.
   */
  private NewSyiAttributesBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout attributesDialogProgressLayout,
      @NonNull TextView attributesDialogProgressText,
      @NonNull LinearLayout attributesLinearProgress,
      @NonNull LinearLayout attributesLinearProgressContainer,
      @NonNull TextView attributesProgressTip, @NonNull ScrollView attributesScrollView,
      @NonNull LinearLayout clickExpandLayout, @NonNull TextView legalDescription,
      @NonNull LinearLayout legalLayout, @NonNull ImageView linkChevron,
      @NonNull ImageView linkIcon, @NonNull LinearLayout linkLayout, @NonNull TextView linkText,
      @NonNull BorderRelativeLayout outerLayout, @NonNull LinearLayout syiAttributeList) {
    this.rootView = rootView;
    this.attributesDialogProgressLayout = attributesDialogProgressLayout;
    this.attributesDialogProgressText = attributesDialogProgressText;
    this.attributesLinearProgress = attributesLinearProgress;
    this.attributesLinearProgressContainer = attributesLinearProgressContainer;
    this.attributesProgressTip = attributesProgressTip;
    this.attributesScrollView = attributesScrollView;
    this.clickExpandLayout = clickExpandLayout;
    this.legalDescription = legalDescription;
    this.legalLayout = legalLayout;
    this.linkChevron = linkChevron;
    this.linkIcon = linkIcon;
    this.linkLayout = linkLayout;
    this.linkText = linkText;
    this.outerLayout = outerLayout;
    this.syiAttributeList = syiAttributeList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiAttributesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root comes back detached from any view
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiAttributesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when attaching, so the parent only supplies
    // layout params and addView below does the attaching. attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.new_syi_attributes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a missing ID surfaces from inflate just as it does from
    // bind.
    return bind(root);
  }

  @NonNull
  public static NewSyiAttributesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labeled block while id still holds the ID that was
    // being looked up, so the code after the block knows which view was missing. For example, if
    // linkIcon is absent, id equals R.id.linkIcon and the lookups for linkLayout, linkText,
    // outerLayout and syiAttributeList never run.
    missingId: {
      // Lookups run in field order and stop at the first failure, so only one missing view is
      // reported even when several are absent.
      id = R.id.attributesDialogProgressLayout;
      RelativeLayout attributesDialogProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (attributesDialogProgressLayout == null) {
        break missingId;
      }

      id = R.id.attributesDialogProgressText;
      TextView attributesDialogProgressText = ViewBindings.findChildViewById(rootView, id);
      if (attributesDialogProgressText == null) {
        break missingId;
      }

      id = R.id.attributesLinearProgress;
      LinearLayout attributesLinearProgress = ViewBindings.findChildViewById(rootView, id);
      if (attributesLinearProgress == null) {
        break missingId;
      }

      id = R.id.attributesLinearProgressContainer;
      LinearLayout attributesLinearProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (attributesLinearProgressContainer == null) {
        break missingId;
      }

      id = R.id.attributesProgressTip;
      TextView attributesProgressTip = ViewBindings.findChildViewById(rootView, id);
      if (attributesProgressTip == null) {
        break missingId;
      }

      id = R.id.attributesScrollView;
      ScrollView attributesScrollView = ViewBindings.findChildViewById(rootView, id);
      if (attributesScrollView == null) {
        break missingId;
      }

      id = R.id.clickExpandLayout;
      LinearLayout clickExpandLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickExpandLayout == null) {
        break missingId;
      }

      id = R.id.legalDescription;
      TextView legalDescription = ViewBindings.findChildViewById(rootView, id);
      if (legalDescription == null) {
        break missingId;
      }

      id = R.id.legalLayout;
      LinearLayout legalLayout = ViewBindings.findChildViewById(rootView, id);
      if (legalLayout == null) {
        break missingId;
      }

      id = R.id.linkChevron;
      ImageView linkChevron = ViewBindings.findChildViewById(rootView, id);
      if (linkChevron == null) {
        break missingId;
      }

      id = R.id.linkIcon;
      ImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = R.id.linkLayout;
      LinearLayout linkLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkLayout == null) {
        break missingId;
      }

      id = R.id.linkText;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.outerLayout;
      BorderRelativeLayout outerLayout = ViewBindings.findChildViewById(rootView, id);
      if (outerLayout == null) {
        break missingId;
      }

      id = R.id.syiAttributeList;
      LinearLayout syiAttributeList = ViewBindings.findChildViewById(rootView, id);
      if (syiAttributeList == null) {
        break missingId;
      }

      // This line is reached only once all fifteen views are non-null, which keeps every @NonNull
      // field truly non-null.
      return new NewSyiAttributesBinding((FrameLayout) rootView, attributesDialogProgressLayout,
          attributesDialogProgressText, attributesLinearProgress,
          attributesLinearProgressContainer, attributesProgressTip, attributesScrollView,
          clickExpandLayout, legalDescription, legalLayout, linkChevron, linkIcon, linkLayout,
          linkText, outerLayout, syiAttributeList);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. If the ID
    // has no name, Resources throws its own NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
