/*
 * Wraps the new_syi_price_transparency_segment layout, whose root is itself a RecyclerView, so
 * there are no child views to look up. bind only checks for a null root and casts it, and both
 * rootView and similarAdsRecycler end up as that same object.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;

public final class NewSyiPriceTransparencySegmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView similarAdsRecycler;

  private NewSyiPriceTransparencySegmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView similarAdsRecycler) {
    this.rootView = rootView;
    this.similarAdsRecycler = similarAdsRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiPriceTransparencySegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiPriceTransparencySegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_syi_price_transparency_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiPriceTransparencySegmentBinding bind(@NonNull View rootView) {
    // The only check bind makes: a null root gives a NullPointerException with the parameter name
    // as its message, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The recycler is the root; a root of another type throws ClassCastException here.
    RecyclerView similarAdsRecycler = (RecyclerView) rootView;

    return new NewSyiPriceTransparencySegmentBinding((RecyclerView) rootView, similarAdsRecycler);
  }
}
