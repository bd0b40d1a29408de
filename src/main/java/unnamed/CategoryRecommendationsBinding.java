/*
 * Binds the category_recommendations_layout to a holder with typed references to its list and its
 * two section titles, using the androidx ViewBindings lookup. Inflating and wrapping both go
 * through bind, which checks the list first, then sectionTitle, then sectionTitleFindWhatFitsYou.
 * It throws an exception naming the first view that is missing. The root must be a LinearLayout,
 * which getRoot returns.
 */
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

public final class CategoryRecommendationsBinding implements ViewBinding {
   @NonNull
   public static CategoryRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static CategoryRecommendationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating detached and then calling addView keeps the value passed to bind as the inflated
      // view itself, while a non-null parent still shapes its layout parameters.
      View root = inflater.inflate(R.layout.category_recommendations_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static CategoryRecommendationsBinding bind(@NonNull View rootView) {
      // Each lookup first stores its ID in id, so after any failed lookup id names that view. For
      // example, a missing sectionTitle leaves id at R.id.sectionTitle for the message.
      int id = R.id.categorySelectionListView;
      RecyclerView categorySelectionListView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
      if (categorySelectionListView != null) {
         id = R.id.sectionTitle;
         TextView sectionTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (sectionTitle != null) {
            id = R.id.sectionTitleFindWhatFitsYou;
            TextView sectionTitleFindWhatFitsYou = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (sectionTitleFindWhatFitsYou != null) {
               // The root is cast to LinearLayout only once all three children are found, so a
               // different root type throws ClassCastException instead of the missing-view error.
               return new CategoryRecommendationsBinding((LinearLayout)rootView, categorySelectionListView, sectionTitle, sectionTitleFindWhatFitsYou);
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public final RecyclerView categorySelectionListView;
   @NonNull
   public final TextView sectionTitle;
   @NonNull
   public final TextView sectionTitleFindWhatFitsYou;
   @NonNull
   private final LinearLayout rootView;

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   private CategoryRecommendationsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView categorySelectionListView, @NonNull TextView sectionTitle, @NonNull TextView sectionTitleFindWhatFitsYou) {
      super();
      this.rootView = rootView;
      this.categorySelectionListView = categorySelectionListView;
      this.sectionTitle = sectionTitle;
      this.sectionTitleFindWhatFitsYou = sectionTitleFindWhatFitsYou;
   }
}
