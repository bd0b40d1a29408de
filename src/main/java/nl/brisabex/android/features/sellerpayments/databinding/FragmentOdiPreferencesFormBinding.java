/*
 * Binds the ODI preferences form layout: a ConstraintLayout root holding seven OdiFormFieldWidget
 * inputs, a checkbox, a buttons panel, an error view, a text view, a progress bar, a scroll view,
 * a guideline and a plain glassPane view. Either inflate method ends in bind, which resolves all
 * fifteen children by id and only then calls the private constructor, so every public field is
 * non-null once an instance exists. A layout lacking any of these ids makes bind throw instead of
 * returning a partial binding.
 */
package nl.brisabex.android.features.sellerpayments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.core.designsystem.ButtonsPanel;
import com.evtetec.android.core.designsystem.view.input.HzCheckbox;

import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.view.OdiFormFieldWidget;
import nl.brisabex.android.features.sellerPayments.overview.view.months.ErrorReloadWidget;
import nl.brisabex.android.features.sellerpayments.R;

public final class FragmentOdiPreferencesFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonsPanel buttonPanel;

  @NonNull
  public final OdiFormFieldWidget city;

  @NonNull
  public final OdiFormFieldWidget companyNumber;

  @NonNull
  public final HzCheckbox emailOptIn;

  @NonNull
  public final ErrorReloadWidget errorView;

  @NonNull
  public final TextView explanation;

  /**
   * Declared as a plain View, so a view of any class with this id satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View glassPane;

  @NonNull
  public final Guideline guideHorizontalCenter;

  @NonNull
  public final OdiFormFieldWidget houseNumber;

  @NonNull
  public final OdiFormFieldWidget name;

  @NonNull
  public final OdiFormFieldWidget postcode;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final OdiFormFieldWidget street;

  @NonNull
  public final OdiFormFieldWidget vatNumber;

  /**
   * Arguments are positional and seven share the OdiFormFieldWidget type, so reordering them here
   * or at the call in bind still compiles but would wire, for example, the city view into the
   * street field.
   */
  private FragmentOdiPreferencesFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonsPanel buttonPanel, @NonNull OdiFormFieldWidget city,
      @NonNull OdiFormFieldWidget companyNumber, @NonNull HzCheckbox emailOptIn,
      @NonNull ErrorReloadWidget errorView, @NonNull TextView explanation, @NonNull View glassPane,
      @NonNull Guideline guideHorizontalCenter, @NonNull OdiFormFieldWidget houseNumber,
      @NonNull OdiFormFieldWidget name, @NonNull OdiFormFieldWidget postcode,
      @NonNull ProgressBar progressBar, @NonNull NestedScrollView scrollView,
      @NonNull OdiFormFieldWidget street, @NonNull OdiFormFieldWidget vatNumber) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.city = city;
    this.companyNumber = companyNumber;
    this.emailOptIn = emailOptIn;
    this.errorView = errorView;
    this.explanation = explanation;
    this.glassPane = glassPane;
    this.guideHorizontalCenter = guideHorizontalCenter;
    this.houseNumber = houseNumber;
    this.name = name;
    this.postcode = postcode;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.street = street;
    this.vatNumber = vatNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOdiPreferencesFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOdiPreferencesFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_odi_preferences_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOdiPreferencesFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in alphabetical id order and stop at the first missing one; id is assigned
    // before each lookup so that after a break it names exactly that view. For example, if every
    // view through glassPane is found but guideHorizontalCenter is absent, the block exits with id
    // set to R.id.guideHorizontalCenter and none of the later seven are checked.
    missingId: {
      id = R.id.buttonPanel;
      ButtonsPanel buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.city;
      OdiFormFieldWidget city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.companyNumber;
      OdiFormFieldWidget companyNumber = ViewBindings.findChildViewById(rootView, id);
      if (companyNumber == null) {
        break missingId;
      }

      id = R.id.emailOptIn;
      // The declared variable type fixes the inferred cast, so a view with this id that is not an
      // HzCheckbox raises ClassCastException rather than taking the missing-id path.
      HzCheckbox emailOptIn = ViewBindings.findChildViewById(rootView, id);
      if (emailOptIn == null) {
        break missingId;
      }

      id = R.id.errorView;
      ErrorReloadWidget errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.explanation;
      TextView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.glassPane;
      View glassPane = ViewBindings.findChildViewById(rootView, id);
      if (glassPane == null) {
        break missingId;
      }

      id = R.id.guideHorizontalCenter;
      Guideline guideHorizontalCenter = ViewBindings.findChildViewById(rootView, id);
      if (guideHorizontalCenter == null) {
        break missingId;
      }

      id = R.id.houseNumber;
      OdiFormFieldWidget houseNumber = ViewBindings.findChildViewById(rootView, id);
      if (houseNumber == null) {
        break missingId;
      }

      id = R.id.name;
      OdiFormFieldWidget name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.postcode;
      OdiFormFieldWidget postcode = ViewBindings.findChildViewById(rootView, id);
      if (postcode == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.street;
      OdiFormFieldWidget street = ViewBindings.findChildViewById(rootView, id);
      if (street == null) {
        break missingId;
      }

      id = R.id.vatNumber;
      OdiFormFieldWidget vatNumber = ViewBindings.findChildViewById(rootView, id);
      if (vatNumber == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root must be a ConstraintLayout or
      // this cast throws.
      return new FragmentOdiPreferencesFormBinding((ConstraintLayout) rootView, buttonPanel, city,
          companyNumber, emailOptIn, errorView, explanation, glassPane, guideHorizontalCenter,
          houseNumber, name, postcode, progressBar, scrollView, street, vatNumber);
    }
    // Turns the numeric id left by the failed step into its package:type/entry resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
