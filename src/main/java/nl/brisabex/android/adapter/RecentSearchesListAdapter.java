/*
 * Lists the recent searches stored in the database, one row per SearchParams. Each row has a type
 * icon, up to two text lines and a delete checkbox. Rows are inflated once and reuse a
 * RecentSearchViewCache kept in the view's tag. refresh reloads every stored search and replaces
 * the adapter's contents.
 */
package nl.brisabex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.uielements.RecentSearchViewCache;

public class RecentSearchesListAdapter extends MyMpListAdapter<SearchParams> {

    public RecentSearchesListAdapter(Context context) {
        // Loads the stored searches once at construction, so later database changes appear only
        // after refresh.
        super(context, MpDataModel.getInstance().getDbAdapter().getAllRecentSearches());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        RecentSearchViewCache viewCache;

        if (v == null) {
            // Casts the context to Activity, so the adapter must be built with an Activity.
            LayoutInflater vi = ((Activity) getContext()).getLayoutInflater();
            v = vi.inflate(R.layout.recent_search_list_item, null);

            viewCache = new RecentSearchViewCache(v);
            // Storing the cache in the tag lets recycled rows skip their view lookups.
            v.setTag(viewCache);
        } else {
            viewCache = (RecentSearchViewCache) v.getTag();
        }

        SearchParams search = this.getItem(position);

        setImage(viewCache, search);

        String line1 = "";
        String line2 = "";
        // The first display string fills the title and the second the subtitle. For example, a
        // single string leaves the subtitle empty and hidden.
        String[] displayStrings = search.getDisplayStrings();
        if (displayStrings.length > 0) {
            line1 = displayStrings[0];
        }
        if (displayStrings.length > 1) {
            line2 = displayStrings[1];
        }
        viewCache.getTitle().setText(line1);
        viewCache.getSubtitle().setText(line2);
        viewCache.getSubtitle().setVisibility(TextUtils.isEmpty(line2) ? View.GONE : View.VISIBLE);

        // Checked by row position, matching how selectedForAction is kept.
        boolean isSelected = selectedForAction.contains(position);

        CheckBox checkBox = (CheckBox) v.findViewById(R.id.itemCheckbox);
        checkBox.setChecked(isSelected);
        // The checked state is restored in every mode, but the box is visible only in delete mode.
        checkBox.setVisibility(isInDeleteMode ? View.VISIBLE : View.GONE);

        return v;
    }

    /**
     * Icon precedence is isSoiSearch, then car, then outlet, then browse or search. A search
     * matching several types gets the first match.
     */
    private void setImage(RecentSearchViewCache viewCache, SearchParams search) {
        if(search.isSoiSearch()) {
            viewCache.getImage().setImageDrawable(getContext().getResources().getDrawable(R.drawable.spring_my_mp));
        } else if(search.isCarSearch()) {
            viewCache.getImage().setImageDrawable(getContext().getResources().getDrawable(R.drawable.spring_cars));
        } else if(search.isOutletSearch()) {
            viewCache.getImage().setImageDrawable(getContext().getResources().getDrawable(R.drawable.spring_outlet));
        } else {
            viewCache.getImage().setImageDrawable(getContext().getResources().getDrawable(search.isBrowse() ? R.drawable.spring_browse : R.drawable.spring_search));
        }
    }

    @Override
    public void refresh() {
        final List<SearchParams> recentSearches = MpDataModel.getInstance().getDbAdapter().getAllRecentSearches();
        // Replaces all rows with the database contents. Positions in selectedForAction are left as
        // they were.
        clear();
        for (SearchParams search : recentSearches) {
            add(search);
        }
        notifyDataSetChanged();
    }
}
