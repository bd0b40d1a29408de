/*
 * Renders the flattened second-level entries. Entries with an id are drawn blue in the regular
 * face and are clickable. A click starts a search in main category 1098 for that subcategory and
 * opens the results activity with the new search's session id. Headers with a null id are bold
 * black and not clickable. Only the last row shows bottom padding.
 */
package nl.brisabex.android.activity.suma;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.AdSearchResultsActivity;
import nl.brisabex.android.activity.search.SearchController;
import nl.brisabex.android.activity.search.SearchParams;

public class ServicesL2CategoryDataListAdapter extends ArrayAdapter<ServicesL2CategoryDisplayEntry> {
	private Resources resources;

	public ServicesL2CategoryDataListAdapter(Context context, List<ServicesL2CategoryDisplayEntry> categoryDisplayEntries) {
		// Resource 0 is passed because getView inflates its own layout.
		super(context, 0, categoryDisplayEntries);
		resources = getContext().getResources();
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		// Views are recycled, so every branch below resets color, typeface, listener and padding.
		// Otherwise a recycled row would keep the previous entry's state.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.services_l2_category_entry, parent, false);
		}

		TextView label = (TextView) convertView.findViewById(R.id.label);
		final ServicesL2CategoryDisplayEntry item = getItem(position);
		label.setText(item.getDisplayText());
		if (item.getCategoryId() != null) {
			label.setTextColor(resources.getColor(R.color.mpBlue));
			label.setTypeface(Typeface.DEFAULT);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Unboxing is reached only for entries whose id was checked non-null.
					int subCategoryId = item.getCategoryId();
					final Intent intent = new Intent(getContext(), AdSearchResultsActivity.class);

					// Search within the services main category
					final SearchParams l2CategorySearchParams = new SearchParams();
					l2CategorySearchParams.setMainCategoryId(1098);
					l2CategorySearchParams.setSubCategoryId(subCategoryId);
					l2CategorySearchParams.setSubCategoryName(item.getDisplayText());

					// SearchController creates the search from these parameters and returns the
					// session id carried in the intent.
					intent.putExtra("session_id", SearchController.getInstance().startNewSearch(l2CategorySearchParams));

					getContext().startActivity(intent);
				}
			});
		}
		else {
			label.setTextColor(resources.getColor(R.color.mpBlack));
			label.setTypeface(Typeface.DEFAULT_BOLD);
			// Clears any listener left from a recycled subcategory row.
			convertView.setOnClickListener(null);
		}

		// Example: with 6 entries, only position 5 shows the bottom padding.
		if (position == getCount() - 1) {
			convertView.findViewById(R.id.bottomPadding).setVisibility(View.VISIBLE);
		}
		else {
			convertView.findViewById(R.id.bottomPadding).setVisibility(View.GONE);
		}

		return convertView;
	}
}
