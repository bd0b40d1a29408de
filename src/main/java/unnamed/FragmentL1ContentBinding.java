package unnamed;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** View binding for the fragment_l1_content layout. */
public final class FragmentL1ContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView verticalRecyclerTitle;

  @NonNull
  public final RecyclerView verticalRecyclerView;

  private FragmentL1ContentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView verticalRecyclerTitle,
      @NonNull RecyclerView verticalRecyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.verticalRecyclerTitle = verticalRecyclerTitle;
    this.verticalRecyclerView = verticalRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout with the given {@link LayoutInflater} without a parent view.
   */
  @NonNull
  public static FragmentL1ContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout with the given {@link LayoutInflater} and adds it to {@code parent}
   * when {@code attachToParent} is set.
   *
   * @param inflater The inflater for the root view.
   * @param parent Optional view to be the parent of the generated hierarchy.
   */
  @NonNull
  public static FragmentL1ContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params; attaching is done below.
    View root = inflater.inflate(R.layout.fragment_l1_content, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@link View} to a new instance of {@link FragmentL1ContentBinding}.
   *
   * <p>Throws a {@link NullPointerException} naming the first required child view that is missing.
   */
  @NonNull
  public static FragmentL1ContentBinding bind(@NonNull View view) {
    int id;
    // Each break leaves id holding the first missing child's ID, which the message below reports.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.verticalRecyclerTitle;
      TextView verticalRecyclerTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (verticalRecyclerTitle == null) {
        break missingId;
      }

      id = R.id.verticalRecyclerView;
      RecyclerView verticalRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (verticalRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException.
      return new FragmentL1ContentBinding((LinearLayout) view, recyclerView, verticalRecyclerTitle,
          verticalRecyclerView);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact view.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
