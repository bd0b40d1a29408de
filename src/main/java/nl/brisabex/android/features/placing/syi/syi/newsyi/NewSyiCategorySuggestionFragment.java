/*
 * Builds a radio-button list of at most three categories for the ad being placed, mixing suggested
 * and recent categories and checking the one already chosen. A CategorySuggestionEvent fills the
 * inherited suggestedCategories and recentCategories fields. initCategoriesList then rebuilds the
 * radio group from them, both when the view is created and on each new event. Tapping a row stores
 * its id on the ad in progress and posts a sticky CategorySelectedEvent, and the browse button
 * posts one with a null category.
 */
package nl.brisabex.android.features.placing.syi.syi.newsyi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.evtetec.android.core.eventbus.NoCategoriesSuggestionsEvent;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.event.CategorySuggestionEvent;
import nl.brisabex.android.event.app.CategorySelectedEvent;
import nl.brisabex.android.features.placing.SyiLegacyUsed;
import nl.brisabex.android.features.placing.newsyi.MpNewSyiL1CategoriesFragment;

/**
 * Fragment showing the list of category-suggestions to the user
 */
@SyiLegacyUsed
public class NewSyiCategorySuggestionFragment extends MpNewSyiL1CategoriesFragment {

    /**
     * Upper bound on rows across both lists: suggestions are capped at this minus the recent slots
     * reserved, so the two sublists together never exceed three.
     */
    private static final int MAX_TOTAL_CATEGORIES = 3;
    private static final int MAX_RECENT_CATEGORIES = 1;
    private RadioGroup categoriesRadioGroup;
    /**
     * Reads back the category, row index and recent flag stored as tags on each row, and the casts
     * expect every row to carry all three. The id is set on the ad in progress before the sticky
     * event is posted, so the event's handlers already find it there.
     */
    private final View.OnClickListener onCategoryRadioButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MpCategory category = (MpCategory) view.getTag();
            int tag = (int) view.getTag(R.id.tagCategoryIndex);
            boolean isRecent = (boolean) view.getTag(R.id.tagFromRecents);
            int categoryId = category.getCategoryId();
            MpDataModel.getInstance().getSyiAdInProgress().setCategoryId(categoryId);
            final CategorySelectedEvent event = new CategorySelectedEvent(category, true, tag, isRecent, true);
            EventBus.getDefault().postSticky(event);
        }
    };

    private void initSuggestedCategories() {
        // Working copies are reordered and trimmed below, leaving the inherited fields as they
        // are; a null field becomes an empty list.
        final List<Integer> suggestions = suggestedCategories != null ? new ArrayList<>(suggestedCategories) : new ArrayList<>();
        final List<Integer> recentCategoriesReversed = recentCategories != null ? new ArrayList<>(recentCategories) : new ArrayList<>();

        // Find the selected category to compare with, and move it to the front of its list
        final Integer selectedCategoryId;
        if (MpDataModel.getInstance().getSyiAdInProgress().hasCategorySelected()) {
            selectedCategoryId = MpDataModel.getInstance().getSyiAdInProgress().getCategoryId();
        } else {
            selectedCategoryId = null;
        }
        if (selectedCategoryId != null) {
            // selectedCategoryId is an Integer, so remove(Object) drops the matching value rather
            // than an index. The id moves to the front only if it was in the list, which keeps the
            // selected row inside the sublist cut.
            if (suggestions.remove(selectedCategoryId)) {
                suggestions.add(0, selectedCategoryId);
            }
            if (recentCategoriesReversed.remove(selectedCategoryId)) {
                recentCategoriesReversed.add(0, selectedCategoryId);
            }
        }

        // avoid duplicates between both lists
        recentCategoriesReversed.removeAll(suggestions);

        // calculate how many of each type we are going to show in the listview
        int suggestedOffset = suggestedCategories == null ? 0 : suggestedCategories.size();
        // Example: three suggestions give max(3 - 3, 1) = 1 recent slot and 3 - 1 = 2 suggestion
        // rows, while one suggestion gives 2 recent slots and at most 1 suggestion row. The
        // suggestion cap uses the reserved slots, not the recents actually left, so three
        // suggestions with no recents show two rows.
        int showRecentCount = Math.max(MAX_TOTAL_CATEGORIES - suggestedOffset, MAX_RECENT_CATEGORIES);
        int showRowsCount = Math.min(showRecentCount, recentCategoriesReversed.size());
        // filter radiogroup items
        final List<Integer> filteredRecentCategories = recentCategoriesReversed.subList(0, showRowsCount);
        final List<Integer> filteredSuggestions = suggestions.subList(0, Math.min(MAX_TOTAL_CATEGORIES - showRecentCount, suggestions.size()));
        int index = 0;

        // add a radiobutton for each suggested category to the radiogroup
        for (final Integer categoryId : filteredSuggestions) {
            final MpCategory category = MpApplication.categoryCache.getCachedCategory(categoryId);
            // arg: the 'checked' one
            boolean checked = categoryId.equals(selectedCategoryId);
            boolean isRecentButton = false;
            // create and add radiobutton
            categoriesRadioGroup.addView(inflateItem(category, checked, onCategoryRadioButtonClicked, index, isRecentButton));
            // The index runs on through both loops, so each row's tag is its position in the
            // group, with recents after suggestions.
            index++;
        }

        // add a radiobutton for each recent category to the radiogroup
        for (final Integer categoryId : filteredRecentCategories) {
            final MpCategory category = MpApplication.categoryCache.getCachedCategory(categoryId);
            // arg: the 'checked' one
            boolean checked = categoryId.equals(selectedCategoryId);
            boolean isRecentButton = true;
            // create and add radiobutton
            categoriesRadioGroup.addView(inflateItem(category, checked, onCategoryRadioButtonClicked, index, isRecentButton));
            index++;
        }
    }

    /**
     * Clears the group first, so repeated calls from onViewCreated and from each event replace the
     * rows instead of appending to them.
     */
    public void initCategoriesList() {
        // clear the list
        categoriesRadioGroup.removeAllViews();

        // With no suggestions no rows are shown even if recent categories exist, and
        // NoCategoriesSuggestionsEvent is posted instead.
        if (suggestedCategories != null && !suggestedCategories.isEmpty()) {
            // we have some suggestions
            initSuggestedCategories();
        } else {
            // no suggestions available
            EventBus.getDefault().post(new NoCategoriesSuggestionsEvent());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_syi_category_suggestion, container, false);
        return view;
    }

    public void onEventMainThread(CategorySuggestionEvent categorySuggestionEvent) {
        // On error the previously stored lists are kept, but the list is still rebuilt and the
        // waiting dialog hidden.
        if (!categorySuggestionEvent.hasError()) {
            recentCategories = filterCategoriesForSyi(categorySuggestionEvent.getRecentCategories());
            suggestedCategories = filterCategoriesForSyi(categorySuggestionEvent.getSuggestedCategories());
        }

        initCategoriesList();
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        // Removing the sticky event stops it from being delivered again to a later subscriber.
        EventBus.getDefault().removeStickyEvent(categorySuggestionEvent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoriesRadioGroup = (RadioGroup) findViewById(R.id.categoriesRadioGroup);
        final View button = findViewById(R.id.browseCategoriesButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().postSticky(new CategorySelectedEvent(null, true));
            }

        });

        initCategoriesList();
    }
}
