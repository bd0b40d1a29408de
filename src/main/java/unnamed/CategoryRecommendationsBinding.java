package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for category_recommendations_layout. The root view must be a LinearLayout.
 */
public final class CategoryRecommendationsBinding implements hkg {
   @n2a
   public static CategoryRecommendationsBinding inflate(@n2a LayoutInflater inflater) {
      // Inflates without a parent and without attaching it.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @n2a
   public static CategoryRecommendationsBinding inflate(@n2a LayoutInflater inflater, @n6a ViewGroup parent, boolean attachToParent) {
      // Inflation always happens detached and is attached separately. When attachToParent is true,
      // parent must be non-null or addView throws.
      View root = inflater.inflate(unnamed.Layout.category_recommendations_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @n2a
   public static CategoryRecommendationsBinding bind(@n2a View rootView) {
      // id is reassigned before each lookup, so the exception names the first missing view.
      // Lookups run in the order categorySelectionListView, sectionTitle,
      // sectionTitleFindWhatFitsYou.
      int id = unnamed.Id.categorySelectionListView;
      RecyclerView categorySelectionListView = (RecyclerView)ikg.findChildViewById(rootView, id);
      if (categorySelectionListView != null) {
         id = unnamed.Id.sectionTitle;
         TextView sectionTitle = (TextView)ikg.findChildViewById(rootView, id);
         if (sectionTitle != null) {
            id = unnamed.Id.sectionTitleFindWhatFitsYou;
            TextView sectionTitleFindWhatFitsYou = (TextView)ikg.findChildViewById(rootView, id);
            if (sectionTitleFindWhatFitsYou != null) {
               // Throws ClassCastException if the root is not a LinearLayout.
               return new CategoryRecommendationsBinding((LinearLayout)rootView, categorySelectionListView, sectionTitle, sectionTitleFindWhatFitsYou);
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @n2a
   public final RecyclerView categorySelectionListView;
   @n2a
   public final TextView sectionTitle;
   @n2a
   public final TextView sectionTitleFindWhatFitsYou;
   @n2a
   private final LinearLayout rootView;

   @Override
   @n2a
   public LinearLayout getRoot() {
      return this.rootView;
   }

   private CategoryRecommendationsBinding(@n2a LinearLayout rootView, @n2a RecyclerView categorySelectionListView, @n2a TextView sectionTitle, @n2a TextView sectionTitleFindWhatFitsYou) {
      super();
      this.rootView = rootView;
      this.categorySelectionListView = categorySelectionListView;
      this.sectionTitle = sectionTitle;
      this.sectionTitleFindWhatFitsYou = sectionTitleFindWhatFitsYou;
   }
}
