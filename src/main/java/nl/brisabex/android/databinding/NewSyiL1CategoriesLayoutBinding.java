/*
 * Wraps the tree of new_syi_l1_categories_layout, whose root is a ScrollView, and holds typed
 * references to eleven child views: a CategorySearchView, a container and text view for the
 * all-categories section, and a container, frame, progress bar and text view for each of the
 * recent and suggested sections. Both inflate methods end in bind, and callers can also call bind
 * on a view they already have. bind looks up every child once and either returns a complete
 * binding or throws, naming the first id it could not find.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;
import nl.brisabex.android.features.placing.syi.syi.newsyi.categories.CategorySearchView;

/**
 * The constructor is private, so instances come only from bind, and a binding that exists has
 * every field set to a found view.
 */
public final class NewSyiL1CategoriesLayoutBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the view passed to bind, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout allCategoriesContainer;

  @NonNull
  public final TextView allCategoriesTextview;

  @NonNull
  public final CategorySearchView categorySearchView;

  /**
   * A RadioGroup keeps at most one of its RadioButton children checked, and the same holds for the
   * suggested container below.
   */
  @NonNull
  public final RadioGroup recentCategoriesContainer;

  @NonNull
  public final FrameLayout recentCategoriesFrame;

  @NonNull
  public final ProgressBar recentCategoriesProgress;

  @NonNull
  public final TextView recentCategoriesTextview;

  @NonNull
  public final RadioGroup suggestedCategoriesContainer;

  @NonNull
  public final FrameLayout suggestedCategoriesFrame;

  @NonNull
  public final ProgressBar suggestedCategoriesProgress;

  @NonNull
  public final TextView suggestedCategoriesTextview;

  /**
   * Stores the references as given, with no checks of its own; bind has already rejected any
   * missing view.
   */
  private NewSyiL1CategoriesLayoutBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout allCategoriesContainer, @NonNull TextView allCategoriesTextview,
      @NonNull CategorySearchView categorySearchView,
      @NonNull RadioGroup recentCategoriesContainer, @NonNull FrameLayout recentCategoriesFrame,
      @NonNull ProgressBar recentCategoriesProgress, @NonNull TextView recentCategoriesTextview,
      @NonNull RadioGroup suggestedCategoriesContainer,
      @NonNull FrameLayout suggestedCategoriesFrame,
      @NonNull ProgressBar suggestedCategoriesProgress,
      @NonNull TextView suggestedCategoriesTextview) {
    this.rootView = rootView;
    this.allCategoriesContainer = allCategoriesContainer;
    this.allCategoriesTextview = allCategoriesTextview;
    this.categorySearchView = categorySearchView;
    this.recentCategoriesContainer = recentCategoriesContainer;
    this.recentCategoriesFrame = recentCategoriesFrame;
    this.recentCategoriesProgress = recentCategoriesProgress;
    this.recentCategoriesTextview = recentCategoriesTextview;
    this.suggestedCategoriesContainer = suggestedCategoriesContainer;
    this.suggestedCategoriesFrame = suggestedCategoriesFrame;
    this.suggestedCategoriesProgress = suggestedCategoriesProgress;
    this.suggestedCategoriesTextview = suggestedCategoriesTextview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root, so the root's layout_
   * attributes from the XML are dropped and nothing is attached.
   */
  @NonNull
  public static NewSyiL1CategoriesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiL1CategoriesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params; the addView
    // below then attaches the view. With true, inflate would return the parent, and bind would get
    // the wrong root.
    View root = inflater.inflate(R.layout.new_syi_l1_categories_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiL1CategoriesLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the id whose
    // lookup failed.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first absent view. If both
      // recent_categories_frame and suggested_categories_textview are missing, only
      // recent_categories_frame is reported.
      id = R.id.all_categories_container;
      LinearLayout allCategoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (allCategoriesContainer == null) {
        break missingId;
      }

      id = R.id.all_categories_textview;
      TextView allCategoriesTextview = ViewBindings.findChildViewById(rootView, id);
      if (allCategoriesTextview == null) {
        break missingId;
      }

      id = R.id.categorySearchView;
      CategorySearchView categorySearchView = ViewBindings.findChildViewById(rootView, id);
      if (categorySearchView == null) {
        break missingId;
      }

      id = R.id.recent_categories_container;
      RadioGroup recentCategoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentCategoriesContainer == null) {
        break missingId;
      }

      id = R.id.recent_categories_frame;
      FrameLayout recentCategoriesFrame = ViewBindings.findChildViewById(rootView, id);
      if (recentCategoriesFrame == null) {
        break missingId;
      }

      id = R.id.recent_categories_progress;
      ProgressBar recentCategoriesProgress = ViewBindings.findChildViewById(rootView, id);
      if (recentCategoriesProgress == null) {
        break missingId;
      }

      id = R.id.recent_categories_textview;
      TextView recentCategoriesTextview = ViewBindings.findChildViewById(rootView, id);
      if (recentCategoriesTextview == null) {
        break missingId;
      }

      id = R.id.suggested_categories_container;
      RadioGroup suggestedCategoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (suggestedCategoriesContainer == null) {
        break missingId;
      }

      id = R.id.suggested_categories_frame;
      FrameLayout suggestedCategoriesFrame = ViewBindings.findChildViewById(rootView, id);
      if (suggestedCategoriesFrame == null) {
        break missingId;
      }

      id = R.id.suggested_categories_progress;
      ProgressBar suggestedCategoriesProgress = ViewBindings.findChildViewById(rootView, id);
      if (suggestedCategoriesProgress == null) {
        break missingId;
      }

      id = R.id.suggested_categories_textview;
      TextView suggestedCategoriesTextview = ViewBindings.findChildViewById(rootView, id);
      if (suggestedCategoriesTextview == null) {
        break missingId;
      }

      // This cast runs only after all eleven children are found, and it throws ClassCastException
      // if the root is not a ScrollView.
      return new NewSyiL1CategoriesLayoutBinding((ScrollView) rootView, allCategoriesContainer,
          allCategoriesTextview, categorySearchView, recentCategoriesContainer,
          recentCategoriesFrame, recentCategoriesProgress, recentCategoriesTextview,
          suggestedCategoriesContainer, suggestedCategoriesFrame, suggestedCategoriesProgress,
          suggestedCategoriesTextview);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the XML id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
