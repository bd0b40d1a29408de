/*
 * Holds typed references to the views of the fragment_search_refine_basic_pager layout: a Barrier,
 * a MaterialButton, a SearchRefineBasicButtonWidget and seven HzDropdownWidget fields. An instance
 * comes either from inflate, which builds the layout and passes its root to bind, or from bind on
 * a view inflated elsewhere. bind resolves all ten children by id and either returns a complete
 * instance or throws, so a constructed instance never holds a null field. All fields are final, so
 * the references stay fixed for the life of the binding.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.HzDropdownWidget;
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineBasicButtonWidget;

public final class FragmentSearchRefineBasicPagerBinding implements ViewBinding {
  /**
   * Top of the layout, kept private and handed out through getRoot; the public fields are views
   * beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierBottomForPriceYearMileage;

  @NonNull
  public final MaterialButton btnMoreFilters;

  @NonNull
  public final SearchRefineBasicButtonWidget btnSearch;

  @NonNull
  public final HzDropdownWidget hubRefineBodyType;

  @NonNull
  public final HzDropdownWidget hubRefineBrand;

  @NonNull
  public final HzDropdownWidget hubRefineConstructionYearFrom;

  @NonNull
  public final HzDropdownWidget hubRefineFuel;

  @NonNull
  public final HzDropdownWidget hubRefineMileageTo;

  @NonNull
  public final HzDropdownWidget hubRefineModel;

  @NonNull
  public final HzDropdownWidget hubRefinePriceTo;

  /**
   * Private, so bind is the only caller; it stores what it is given without checks of its own.
   */
  private FragmentSearchRefineBasicPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBottomForPriceYearMileage, @NonNull MaterialButton btnMoreFilters,
      @NonNull SearchRefineBasicButtonWidget btnSearch, @NonNull HzDropdownWidget hubRefineBodyType,
      @NonNull HzDropdownWidget hubRefineBrand,
      @NonNull HzDropdownWidget hubRefineConstructionYearFrom,
      @NonNull HzDropdownWidget hubRefineFuel, @NonNull HzDropdownWidget hubRefineMileageTo,
      @NonNull HzDropdownWidget hubRefineModel, @NonNull HzDropdownWidget hubRefinePriceTo) {
    this.rootView = rootView;
    this.barrierBottomForPriceYearMileage = barrierBottomForPriceYearMileage;
    this.btnMoreFilters = btnMoreFilters;
    this.btnSearch = btnSearch;
    this.hubRefineBodyType = hubRefineBodyType;
    this.hubRefineBrand = hubRefineBrand;
    this.hubRefineConstructionYearFrom = hubRefineConstructionYearFrom;
    this.hubRefineFuel = hubRefineFuel;
    this.hubRefineMileageTo = hubRefineMileageTo;
    this.hubRefineModel = hubRefineModel;
    this.hubRefinePriceTo = hubRefinePriceTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchRefineBasicPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchRefineBasicPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which bind
    // needs; parent, when given, still shapes the root's layout params, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_search_refine_basic_pager, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast at the end throws ClassCastException after
   * all lookups have passed.
   */
  @NonNull
  public static FragmentSearchRefineBasicPagerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view leaves its id for the error below.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; success returns from
    // inside, so the code after the block runs only for a missing view.
    missingId: {
      // Lookups run in a fixed order and stop at the first gap, so if both btnMoreFilters and
      // hubRefineFuel are absent, id is left at R.id.btnMoreFilters and only that one is reported.
      id = R.id.barrierBottomForPriceYearMileage;
      Barrier barrierBottomForPriceYearMileage = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottomForPriceYearMileage == null) {
        break missingId;
      }

      id = R.id.btnMoreFilters;
      MaterialButton btnMoreFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreFilters == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      SearchRefineBasicButtonWidget btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.hubRefineBodyType;
      HzDropdownWidget hubRefineBodyType = ViewBindings.findChildViewById(rootView, id);
      if (hubRefineBodyType == null) {
        break missingId;
      }

      id = R.id.hubRefineBrand;
      HzDropdownWidget hubRefineBrand = ViewBindings.findChildViewById(rootView, id);
      if (hubRefineBrand == null) {
        break missingId;
      }

      id = R.id.hubRefineConstructionYearFrom;
      HzDropdownWidget hubRefineConstructionYearFrom = ViewBindings.findChildViewById(rootView, id);
      if (hubRefineConstructionYearFrom == null) {
        break missingId;
      }

      id = R.id.hubRefineFuel;
      HzDropdownWidget hubRefineFuel = ViewBindings.findChildViewById(rootView, id);
      if (hubRefineFuel == null) {
        break missingId;
      }

      id = R.id.hubRefineMileageTo;
      HzDropdownWidget hubRefineMileageTo = ViewBindings.findChildViewById(rootView, id);
      if (hubRefineMileageTo == null) {
        break missingId;
      }

      id = R.id.hubRefineModel;
      HzDropdownWidget hubRefineModel = ViewBindings.findChildViewById(rootView, id);
      if (hubRefineModel == null) {
        break missingId;
      }

      id = R.id.hubRefinePriceTo;
      HzDropdownWidget hubRefinePriceTo = ViewBindings.findChildViewById(rootView, id);
      if (hubRefinePriceTo == null) {
        break missingId;
      }

      return new FragmentSearchRefineBasicPagerBinding((ConstraintLayout) rootView,
          barrierBottomForPriceYearMileage, btnMoreFilters, btnSearch, hubRefineBodyType,
          hubRefineBrand, hubRefineConstructionYearFrom, hubRefineFuel, hubRefineMileageTo,
          hubRefineModel, hubRefinePriceTo);
    }
    // getResourceName turns the numeric id into its name, in package:type/entry form such as one
    // ending in id/btnMoreFilters, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
