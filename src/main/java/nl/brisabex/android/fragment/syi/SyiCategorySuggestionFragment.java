/*
 * Lets the user describe an item in free text and pick a category from the suggestions the server
 * returns. The Go button or the keyboard's Done action sends the trimmed text to the suggestions
 * endpoint. The answer arrives as a SearchHistogramReceivedEvent, and its categories are filtered
 * for selling, kept in `categories` (which survives instance-state saves) and drawn grouped under
 * their parents. Clicking a row sets the ad's category and then opens the license-plate overlay,
 * starts the services web flow or moves to the next step. The do-it-yourself button moves on
 * without a suggestion, and each text change is also tested as a license plate.
 */
package nl.brisabex.android.fragment.syi;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpCategoryCount;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.event.SearchHistogramReceivedEvent;
import nl.brisabex.android.fragment.L1Count;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.utils.KeyboardUtils;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class SyiCategorySuggestionFragment extends SyiLicensePlateSupportFragment {
    /**
     * Bundle key under which the current suggestion list is saved and restored.
     */
    private static final String CATEGORIES_DATA = "categoriesData";

    /**
     * Null before any answer arrives and after the clear button is pressed; onResume redraws it
     * only when it is non-empty.
     */
    private ArrayList<MpCategoryCount> categories;
    /**
     * Created anew in each onCreateView with false and used by the text watcher to detect license
     * plates.
     */
    LicencePlateInputController licencePlateInputController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if( savedInstanceState != null && savedInstanceState.containsKey(CATEGORIES_DATA) ){
            // Unchecked cast that relies on onSaveInstanceState having stored an ArrayList under
            // this key.
            categories = (ArrayList<MpCategoryCount>) savedInstanceState.getSerializable(CATEGORIES_DATA);
        }

        setTitle(R.string.describeProduct);
    }

    @Override
    protected String getPageViewUrlPattern() {
        return "/SYI/CATEGORYSUGGESTION";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View mainView = inflater.inflate(R.layout.syi_category_suggestion, container, false);

        mainView.findViewById(R.id.syiDiyButton).setOnClickListener(diyClickListener);
        mainView.findViewById(R.id.syiGoButton).setOnClickListener(suggestClickListener);

        // Stays disabled until the text watcher sees non-empty input.
        mainView.findViewById(R.id.syiGoButton).setEnabled(false);

        final EditText editText = (EditText)mainView.findViewById(R.id.syiInput);
        editText.addTextChangedListener(textWatcher);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    suggestCategories();
                }
                // Returning false leaves the event unconsumed, so the keyboard's default Done
                // handling still runs after the suggestion request.
                return false;
            }
        });

        licencePlateInputController = LicencePlateInputController.createInstance(false);

        mainView.findViewById(R.id.inputClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditText)mainView.findViewById(R.id.syiInput)).setText("");
                editText.requestFocus();
                final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
                // Both the drawn rows and the stored list are dropped, so neither onResume nor a
                // saved state brings back old suggestions.
                ViewGroup theList = (ViewGroup) findViewById(R.id.categoryList);
                theList.removeAllViews();
                categories = null;
            }
        });

        // The asset font is applied to both texts, and the later bold calls replace the plain
        // settings on the same views.
        final Typeface font = Typeface.createFromAsset(MpApplication.getAppContext().getAssets(), "segoepr.ttf");
        ((TextView)mainView.findViewById(R.id.catSuggestionManualText)).setTypeface(font);
        ((TextView)mainView.findViewById(R.id.catSuggestionText)).setTypeface(font);
        ((TextView)mainView.findViewById(R.id.catSuggestionText)).setTypeface(font, Typeface.BOLD);
        ((TextView)mainView.findViewById(R.id.catSuggestionManualText)).setTypeface(font, Typeface.BOLD);

        return mainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if( categories != null ){
            // An empty list is saved too; only null is skipped.
            outState.putSerializable(CATEGORIES_DATA, categories);
        }
    }


    public void onResume() {
        super.onResume();

        // An empty list is not redrawn, so the "no categories" text does not come back after a
        // resume.
        if( categories != null && !categories.isEmpty() ){
            initCategoryCountList();
        }

        //show "waiting data" dialog until we received data if it is not there.
        if(!MpApplication.categoryCache.getRootCategory().isLoaded()){
            // The waiting dialog stays until the root category has loaded; it is hidden elsewhere.
            WaitingDialogFragment.showWaitingDialog(getActivity());
        }
    }


    /**
     * EventBus calls this on the main thread because of its method name. The progress view is
     * hidden first, even when the request failed.
     */
    public void onEventMainThread(SearchHistogramReceivedEvent searchHistogramReceivedEvent) {
        //make progress spinning disappear, if the view exists
        if(getView() != null) findViewById(R.id.progressIndicator).setVisibility(View.GONE);
        // Null histograms mean the request failed, and the event's error message is shown instead.
        if( searchHistogramReceivedEvent.searchHistograms != null ) {

            //filter out the categories which should not be shown for SYI
            filterCategoriesForSyi(searchHistogramReceivedEvent.searchHistograms.categories);

            // The event's own list is filtered in place and then kept, so the stored list holds
            // only categories that may be shown.
            categories = searchHistogramReceivedEvent.searchHistograms.categories;
            initCategoryCountList();
        } else {
            InfoDialogFragment.showWithMessage(0, searchHistogramReceivedEvent.getErrorMessage(), getActivity());
        }

        // Removing the sticky event keeps the same answer from being delivered again when the
        // fragment registers anew.
        EventBus.getDefault().removeStickyEvent(SearchHistogramReceivedEvent.class);
    }

    private void filterCategoriesForSyi(java.util.ArrayList<MpCategoryCount> categories) {
        // Walks from the end so that removing an entry does not shift entries still to be visited.
        // With size 3, removing index 2 and then index 1 leaves index 0 untouched.
        for (int i = categories.size() - 1; i >= 0; i--) {
            Integer id = categories.get(i).id;
            MpCategory cachedCategory = MpApplication.categoryCache.getCachedCategory(id);
            if( !shouldShowCategoryForSyi(cachedCategory) ){
                categories.remove(i);
            }
        }
    }

    public void initCategoryCountList(){
        findViewById(R.id.catSuggestionExplainContainer).setVisibility(View.GONE);

        ViewGroup theList = (ViewGroup) findViewById(R.id.categoryList);
        theList.removeAllViews();

        // Needs `categories` to be non-null; an empty list shows the "no categories" text and
        // draws no rows.
        findViewById(R.id.noCategoriesText).setVisibility((categories.isEmpty() ? View.VISIBLE : View.GONE));

        // Groups suggestions by parent category id. Each L1Count gathers its children and the sum
        // of their counts.
        SparseArray<L1Count> l1list = new SparseArray<L1Count>();

        for (MpCategoryCount category : categories) {
            // For two children of parent 10 with counts 5 and 3, one L1Count for 10 is built with
            // totalCount 8 and both children in l2Counts.
            int parentCategoryId = MpApplication.categoryCache.getCachedCategory(category.id).getParentCategory().categoryId;
            L1Count tmpCount = l1list.get(parentCategoryId);
            if( tmpCount == null ){
                tmpCount = new L1Count();
                l1list.append(parentCategoryId, tmpCount);
            }
            tmpCount.categoryId = parentCategoryId;
            tmpCount.totalCount += category.count;
            tmpCount.l2Counts.add(category);
        }

        ArrayList<L1Count> sortedL1Counts = new ArrayList<L1Count>();

        for(int i=0; i< l1list.size(); i++) {
            // Children inside each group and then the groups themselves are ordered by their own
            // compareTo implementations.
            Collections.sort(l1list.valueAt(i).l2Counts);
            sortedL1Counts.add(l1list.valueAt(i));
        }

        Collections.sort(sortedL1Counts);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Never changes inside the loop, so every parent row gets the light gray background and
        // every child row the other one.
        boolean useZebraColor = true;
        for (L1Count l1Count : sortedL1Counts) {
            List<MpCategoryCount> l2Counts = l1Count.l2Counts;

            // Parent rows carry their category id as a tag too, so clicking one selects that
            // parent category.
            TextView tv = (TextView) addItem(theList,inflater, l1Count.categoryId, !useZebraColor).findViewById(R.id.categoryName);

            tv.setTypeface(Typeface.DEFAULT_BOLD);

            for (MpCategoryCount mpCategoryCount : l2Counts) {
                // The three leading spaces indent child names under their parent row.
                String categoryName = "   " +  MpApplication.categoryCache.getCachedCategory(mpCategoryCount.id).getName();
                addItemWithName(theList,inflater, mpCategoryCount.id, useZebraColor, categoryName);
            }
        }
    }

    public View addItem(ViewGroup theList, LayoutInflater inflater, Integer categoryId, boolean useZebraColor) {
        String categoryName =  MpApplication.categoryCache.getCachedCategory(categoryId).getName();
        return addItemWithName(theList, inflater, categoryId, useZebraColor, categoryName);
    }

    public View addItemWithName(ViewGroup theList, LayoutInflater inflater, Integer categoryId, boolean useZebraColor, String categoryName) {
        View item =  inflater.inflate(R.layout.refine_category_list_item, theList, false); //not attached here, the item is added below by code

        if( useZebraColor ){
            item.findViewById(R.id.outerLayout).setBackgroundResource(R.drawable.null_with_feedback);
        }else{
            item.findViewById(R.id.outerLayout).setBackgroundResource(R.drawable.light_gray_with_feedback);
        }

        ((TextView)item.findViewById(R.id.categoryName)).setText(categoryName);

        // The tag carries the category id that categoryClickListener reads back on click.
        item.setTag(categoryId);
        theList.addView(item);

        item.setOnClickListener(categoryClickListener);

        return item;
    }


    private final View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Integer clickedCategory = (Integer) v.getTag();

            dataModel.syiAdInProgress.setCategoryId(clickedCategory);
            // Both the ad and the inherited selection helper are updated before the helper is
            // asked about cars or services below.
            categorySelectionHelper.updateSelection(clickedCategory);

            MpCategory category = MpApplication.categoryCache.getCachedCategory(clickedCategory);

            MpAnalyticsTracker.trackEvent("SYI", "Suggested_Category_Selected", category.getName());

            // Parent-level categories skip the attribute preload and the special flows and go
            // straight to the next step.
            if (!category.isL1()) {
                // Preload attributes in background
                dataModel.syiAttributeCache.getCachedSyiAttributesForCategoryInBackground(dataModel.syiAdInProgress.getCategoryId());

                if (categorySelectionHelper.isL2SelectionForCars()) {
                    // Null means the overlay opens without a prefilled plate. When it is
                    // dismissed, onLicensePlateDismissed moves to the next step.
                    showLicensePlateOverlay(null);
                    return;
                }
                else if( categorySelectionHelper.isL2SelectionForServices() ){
                    // The services web flow takes the place of the next wizard step, so
                    // showNextStep is not reached.
                    SyiWizardController.startSumaServicesWebFlow(category.categoryId);
                    MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildSyiSumaWebFlowSelectedUrl(clickedCategory), PageType.SYI);
                    return;
                }
            }

            showNextStep();
        }
    };


    private final View.OnClickListener diyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KeyboardUtils.hideSoftKeyboard(getActivity());
            MpAnalyticsTracker.trackEvent("SYI", "Suggested_Category_Do_It_Yourself", "SELECTED");

            // Category id 0 is set instead of a suggested id before moving on.
            dataModel.syiAdInProgress.setCategoryId(0);
            showNextStep();
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {
            // The watcher can fire when no view exists, and findViewById would then find nothing.
            if (SyiCategorySuggestionFragment.this.getView() != null) {
                CharSequence val = ((TextView) findViewById(R.id.syiInput)).getText();
                findViewById(R.id.syiGoButton).setEnabled(val.length() > 0);
                findViewById(R.id.inputClear).setVisibility(val.length() > 0 ? View.VISIBLE : View.GONE);

                if (val.length() == 0) {
                    findViewById(R.id.catSuggestionExplainContainer).setVisibility(View.VISIBLE);
                }

                final String input = val.toString();
                // Each text change is checked, so every edit that still forms a valid plate opens
                // the overlay with that text.
                if (licencePlateInputController.isValidLicensePlate(input)) {
                    showLicensePlateOverlay(input);
                }
            }
        }
    };

    private final View.OnClickListener suggestClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KeyboardUtils.hideSoftKeyboard(getActivity());
            suggestCategories();
        }
    };

    private void suggestCategories() {
        ViewGroup theList = (ViewGroup) findViewById(R.id.categoryList);
        theList.removeAllViews();

        final TextView et = (TextView) findViewById(R.id.syiInput);
        // Trimmed input is used; empty or whitespace-only input clears the list but sends no
        // request.
        String token = et.getText().toString().trim();

        if (!TextUtils.isEmpty(token)) {
            findViewById(R.id.catSuggestionExplainContainer).setVisibility(View.GONE);
            // The spinner is hidden again in onEventMainThread when the answer arrives.
            findViewById(R.id.progressIndicator).setVisibility(View.VISIBLE); //show the progress while loading

            //send the request to load categories.
            MpApplication.getInstance().getCapiEndpoint().getCategorySuggestionsFor(token);
        }
    }

    protected void onLicensePlateDismissed() {
        // Dismissing the overlay always advances the wizard, after the parent class's own
        // handling.
        super.onLicensePlateDismissed();
        showNextStep();
    }
}
