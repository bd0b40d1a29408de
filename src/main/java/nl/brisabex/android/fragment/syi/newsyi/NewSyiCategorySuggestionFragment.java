/*
 * Shows up to three category choices for a new ad as radio rows, mixing suggested categories with
 * recently used ones. Suggestion lists arrive in a sticky CategorySuggestionEvent, pass through
 * filterCategoriesForSyi and are kept in the inherited recentCategories and suggestedCategories
 * fields. initCategoriesList rebuilds the radio group from those fields, or posts
 * NoCategoriesSuggestionsEvent when there are no suggestions. Tapping a row stores its category id
 * on the ad in progress and posts a sticky CategorySelectedEvent.
 */
package nl.brisabex.android.fragment.syi.newsyi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.newsyi.MpNewSyiL1CategoriesFragment;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.event.CategorySuggestionEvent;
import nl.brisabex.android.event.NoCategoriesSuggestionsEvent;
import nl.brisabex.android.event.app.CategorySelectedEvent;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;

public class NewSyiCategorySuggestionFragment extends MpNewSyiL1CategoriesFragment {

    private RadioGroup categoriesRadioGroup;

    /**
     * Each row carries three tags: the MpCategory as the plain tag, its display position and
     * whether it came from the recents list. The casts unbox, so a row missing either keyed tag
     * throws NullPointerException.
     */
    private final View.OnClickListener onCategoryRadioButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MpCategory category = (MpCategory) view.getTag();
            int positionId = (int) view.getTag(R.id.tagCategoryIndex);
            boolean isCategoryFromRecents = (boolean) view.getTag(R.id.tagFromRecents);
            int categoryId = category.getCategoryId();
            dataModel.getSyiAdInProgress().setCategoryId(categoryId);
            EventBus.getDefault().postSticky(new CategorySelectedEvent(category, true, positionId, isCategoryFromRecents, true));
        }
    };

    /**
     * MAX_TOTAL_CATEGORIES caps the rows across both lists, and MAX_RECENT_CATEGORIES is the
     * fewest slots kept for recents.
     */
    private static final int MAX_TOTAL_CATEGORIES = 3;
    private static final int MAX_RECENT_CATEGORIES = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_syi_category_suggestion, container, false);
    }

    /**
     * On error the stored lists stay as they were and the rows are rebuilt from them. Removing the
     * sticky event stops it from being delivered again.
     */
    public void onEventMainThread(CategorySuggestionEvent event) {

        if (!event.hasError()) {
            recentCategories = filterCategoriesForSyi(event.getRecentCategories());
            suggestedCategories = filterCategoriesForSyi(event.getSuggestedCategories());
        }
        initCategoriesList();
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void initCategoriesList() {
        // Old rows are cleared first because this runs from onViewCreated and again on every
        // suggestion event.
        categoriesRadioGroup.removeAllViews();
        if ((suggestedCategories == null) || suggestedCategories.isEmpty()) {
            EventBus.getDefault().post(new NoCategoriesSuggestionsEvent());
        } else {
            initSuggestedCategories();
        }
    }


    private  void initSuggestedCategories() {
        List<Integer> merged = (suggestedCategories != null) ? new ArrayList<>(suggestedCategories) : new ArrayList<Integer>();
        List<Integer> recentlyUsedCategories = (recentCategories != null) ? new ArrayList<>(recentCategories) : new ArrayList<Integer>();

        Integer preselectedCategoryId = dataModel.getSyiAdInProgress().hasCategorySelected() ? dataModel.getSyiAdInProgress().getCategoryId() : null;
        if (preselectedCategoryId != null) {
            // The preselected category moves to the front of the list that holds it, so it is
            // shown and starts checked. remove(Object) because preselectedCategoryId is an
            // Integer; an int argument would remove by index.
            if (merged.remove(preselectedCategoryId)) {
                merged.add(0, preselectedCategoryId);
            }
            if (recentlyUsedCategories.remove(preselectedCategoryId)) {
                recentlyUsedCategories.add(0, preselectedCategoryId);
            }
        }
        // Recents already among the suggestions are dropped, so no category shows twice.
        recentlyUsedCategories.removeAll(merged);
        // Recent slots grow as suggestions shrink but never fall below one. With 1 suggestion:
        // max(3 - 1, 1) = 2 recent slots and min(3 - 2, 1) = 1 suggestion row. With 5 suggestions:
        // max(-2, 1) = 1 recent slot and min(2, 5) = 2 suggestion rows. If fewer recents exist,
        // their slots are not given back to suggestions.
        int maxRecentCategoriesNum = Math.max(MAX_TOTAL_CATEGORIES - suggestedCategories.size(), MAX_RECENT_CATEGORIES);

        int suggTotal = Math.min(MAX_TOTAL_CATEGORIES - maxRecentCategoriesNum, merged.size());
        int recTotal = Math.min(maxRecentCategoriesNum, recentlyUsedCategories.size());

        List<Integer> recentTruncated = recentlyUsedCategories.subList(0, recTotal);
        List<Integer> merginTruncated = merged.subList(0, suggTotal);
        // The position keeps counting into the recents loop, so recent rows are numbered after the
        // suggestion rows. The last inflateItem argument marks the list a row came from.
        int categoryPosition = 0;
        for (Integer categoryId : merginTruncated) {
            MpCategory category = MpApplication.categoryCache.getCachedCategory(categoryId);
            boolean isSelected = categoryId.equals(preselectedCategoryId);
            categoriesRadioGroup.addView(inflateItem(category, isSelected, onCategoryRadioButtonClicked, categoryPosition, false));
            categoryPosition++;
        }

        for (Integer categoryId : recentTruncated) {
            MpCategory category = MpApplication.categoryCache.getCachedCategory(categoryId);
            boolean isSelected = categoryId.equals(preselectedCategoryId);
            categoriesRadioGroup.addView(inflateItem(category, isSelected, onCategoryRadioButtonClicked, categoryPosition, true));
            categoryPosition++;
        }
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        categoriesRadioGroup = (RadioGroup) findViewById(R.id.categoriesRadioGroup);
        // Posts a sticky selection event with no category, and unlike the row listener it leaves
        // the ad's category id unchanged.
        findViewById(R.id.browseCategoriesButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().postSticky(new CategorySelectedEvent(null, true));
            }
        });

        // Needs categoriesRadioGroup to be assigned above. Later suggestion events rebuild the
        // rows again.
        initCategoriesList();
    }
}
