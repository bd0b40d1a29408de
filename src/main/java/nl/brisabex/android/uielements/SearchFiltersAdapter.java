/*
 * Builds and binds the row of search filter chips shown above search results, and sends a tap on
 * each chip to the matching refine action. processSearchData turns a SearchSession into chipsData
 * in a fixed order: refine, category, location, price, one chip per available attribute, then
 * language when the feature matrix allows it. onBindViewHolder shows each entry as either a hint
 * or a selected value. handleItemClick opens the matching dialog or view, looking up the refine
 * fragment by tag on each tap. A second view of the refine chip, supplied by the caller, is bound
 * together with position 0 and shrinks with horizontal scroll through handleScrollOffsetChange.
 */
package nl.brisabex.android.uielements;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.RefineSearchFragment;
import nl.brisabex.android.activity.search.AdSearchResultsActivity;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.capi.json.JsonSearchResult;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.fragment.MpFragment;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.dialog.CategoryCountDialogFragment;
import nl.brisabex.android.fragment.dialog.LanguageSelectionDialogFragment;
import nl.brisabex.android.fragment.syi.CategorySelectionHelper;
import nl.brisabex.android.utils.MultiScreenHelper;
import nl.brisabex.android.utils.SearchAttributeCache;
import nl.brisabex.android.utils.Utils;

public class SearchFiltersAdapter extends RecyclerView.Adapter<SearchFiltersAdapter.FilterItemViewHolder> {

    public static final int MIN_WIDTH_FILTER_ICON_IN_DP = 40;

    /**
     * Read once when the class is initialised, through the application context, so the application
     * must be available before this class is first used.
     */
    public static final int HALF_MD_MARGIN = MpApplication.getAppContext().getResources().getDimensionPixelOffset(R.dimen.halfMdMargin);

    /**
     * Attributes of the current session, in the same order as their chips; chip position minus the
     * attribute offset indexes this list.
     */
    private List<JsonSearchResult.SearchAttribute> availableSearchAttributes;
    /**
     * Set by processSearchData; click handlers and attribute display values read this instance,
     * not the session's own params object.
     */
    private SearchParams searchParams;

    private final CategorySelectionHelper categorySelectionHelper = new CategorySelectionHelper();

    private MpFragmentActivity activity;
    /**
     * Wraps the caller's chip view, which lives outside the RecyclerView; it is bound along with
     * the refine chip and resized while scrolling.
     */
    private final FilterItemViewHolder allFiltersChipCopyToAnimate;

    /**
     * Display model rebuilt by processSearchData; its index equals the adapter position, and an
     * empty displayValue means the filter has no value set.
     */
    ArrayList<ChipData> chipsData = new ArrayList<>();

    /**
     * Both widths stay 0 until the first layout pass of the animated chip records them, and
     * handleScrollOffsetChange does nothing until then.
     */
    private int animationLayoutMinWidth = 0;
    private int animationLayoutMaxWidth = 0;

    public SearchFiltersAdapter(MpFragmentActivity activity, SearchSession searchSession, View allFiltersChipCopy) {
        super();

        // Assigned before processSearchData, which reads string resources through the activity.
        this.activity = activity;
        allFiltersChipCopyToAnimate = new FilterItemViewHolder(allFiltersChipCopy);

        prepareForFilterChipAnimations();
        processSearchData(searchSession);
    }

    private JsonSearchResult.SearchAttribute getAttributeForPosition(int position) {
        // Attribute chips start at position 4, so position 6 maps to the third attribute;
        // positions before that range or past its end, such as the language chip, give null.
        int resultSetPosition = position - FilterChip.attributeChipOffset();

        if (resultSetPosition >= 0
                && availableSearchAttributes != null
                && !availableSearchAttributes.isEmpty()
                && resultSetPosition < availableSearchAttributes.size()) {
            return availableSearchAttributes.get(resultSetPosition);
        } else {
            return null;
        }
    }

    private String getCategoryDisplayValue(SearchParams searchParams) {
        // Category id 91 gets the browse-all-brands text appended in parentheses after its name.
        if (searchParams.getMostDetailedCategoryId() == 91) {
            return searchParams.getMostDetailedCategory() + " (" + activity.getString(R.string.browseAllBrandsText) + ")";
        } else {
            return searchParams.getMostDetailedCategory();
        }
    }

    private String getLanguageSelectionValue() {
        return searchParams.getLanguageSelection().displayString();
    }

    /**
     * Empty when radius is 0 or less, so the location chip shows its hint. For radius 15 with a
     * postcode the result is 15, the km postfix, the from infix and the postcode; without a
     * postcode it stops after the postfix.
     */
    private String getLocationDisplayValue(SearchParams searchParams) {
        StringBuilder locationDisplay = new StringBuilder();
        if (searchParams.getRadius() > 0) {
            locationDisplay.append(searchParams.getRadius());
            locationDisplay.append(activity.getString(R.string.locationDistanceKmPostfix));
            String postcode = searchParams.getPostcode();
            if (!TextUtils.isEmpty(postcode)) {
                locationDisplay.append(activity.getString(R.string.locationDistanceFromInfix));
                locationDisplay.append(postcode);
            }
        }
        return locationDisplay.toString();
    }

    private String getPriceDisplayValue(Integer from, Integer to) {
        String response = PriceRefineAttributeView.getDisplayPrice(from, to);
        // The no-price text becomes empty, so the price chip shows its hint and numFilterSelected
        // does not count it.
        return PriceRefineAttributeView.NO_PRICE_SELECTED_TEXT.equals(response) ? "" : response;
    }

    /**
     * Mileage and construction-year attributes of car searches use the car-specific handler and
     * all others use the generic one; both receive the refine fragment as target, which may be
     * null.
     */
    private void handleAttributeClicked(JsonSearchResult.SearchAttribute attribute, MpFragmentActivity activity, Fragment targetFragment) {
        if (isCarsSpecificAttribute(attribute)) {
            CarRefineAttributeView.handleAttributeClick(attribute, searchParams, activity, targetFragment, true);
        } else {
            NormalRefineAttributeView.handleAttributeClick(
                    attribute.name,
                    searchParams,
                    attribute,
                    targetFragment,
                    activity,
                    true
            );
        }
    }

    private void handleItemClick(final int position) {
        // Looked up again on each tap and null when no fragment has this tag; only the category
        // case checks for that.
        MpFragment refineSearchFragment = (MpFragment) activity.getSupportFragmentManager().findFragmentByTag("refineSearchFragment");
        // Dispatches on the chip type stored at this position rather than on the position, so the
        // language chip is recognised wherever it ends up.
        switch (chipsData.get(position).type) {
            case REFINE:
                if (activity instanceof AdSearchResultsActivity) {
                    ((AdSearchResultsActivity) activity).showRefineView("chips");
                }
                break;
            case CATEGORY:
                // Without a refine fragment the category dialog is opened directly instead of
                // through the fragment's category view.
                if (refineSearchFragment == null) {
                    showCategorySelectionDialog(activity, searchParams);
                    break;
                }
                RefineCategoriesView.handleCategoryViewClick(refineSearchFragment);
                break;
            case LOCATION:
                LocationRefineAttributeView.handleLocationViewClick(activity, refineSearchFragment, searchParams, true);
                break;
            case PRICE:
                PriceRefineAttributeView.handlePriceViewClick(activity, refineSearchFragment, searchParams, true);
                break;
            case LANGUAGE:
                showLanguageSelectionDialog(refineSearchFragment);
                break;
            // Only ATTRIBUTE chips reach this branch; their attribute is found by position.
            default:
                handleAttributeClicked(getAttributeForPosition(position), activity, refineSearchFragment);
        }
    }

    /**
     * Both must hold: a cars search or automotive category, and a mileage or construction-year
     * attribute. The category half reads categorySelectionHelper, which processSearchData updates
     * before building the attribute chips.
     */
    private boolean isCarsSpecificAttribute(JsonSearchResult.SearchAttribute attribute) {
        boolean isCarsSpecificType = RefineSearchFragment.isCarsRefine(searchParams) || categorySelectionHelper.isAutomotiveCategorySelected();
        boolean isCarsSpecificAttribute = CarRefineAttributeView.isMileageOrConstructionYearAttribute(attribute);
        return isCarsSpecificType && isCarsSpecificAttribute;
    }

    /**
     * Makes the layout visible so it gets measured. On the first global layout the listener
     * records the measured width as the maximum and 40 dp as the minimum, then removes itself so
     * the values are captured once.
     */
    private void prepareForFilterChipAnimations() {
        if (allFiltersChipCopyToAnimate != null && allFiltersChipCopyToAnimate.getOuterLayout() != null) {
            final ViewGroup animationLayout = allFiltersChipCopyToAnimate.getOuterLayout();
            animationLayout.setVisibility(View.VISIBLE);
            animationLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    animationLayoutMaxWidth = animationLayout.getMeasuredWidth();
                    animationLayoutMinWidth = Utils.convertDpToPixelInt(MIN_WIDTH_FILTER_ICON_IN_DP);
                    animationLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Adds one chip per available attribute in list order, which keeps chip positions aligned with
     * getAttributeForPosition; a null list adds no attribute chips.
     */
    private ArrayList<ChipData> processAttributes(List<JsonSearchResult.SearchAttribute> availableAttributes, Map<String, ArrayList<String>> selectedAttributes) {
        ArrayList<ChipData> output = new ArrayList<>();
        if (availableAttributes != null) {
            for (JsonSearchResult.SearchAttribute attribute : availableAttributes) {
                if (isCarsSpecificAttribute(attribute)) {
                    output.add(new ChipData(FilterChip.ATTRIBUTE, CarRefineAttributeView.getDisplayValue(attribute, searchParams)));
                } else {
                    // Selected values are looked up by attribute id; an attribute with no
                    // selection passes null.
                    String displayValue = SearchAttributeCache.getAttributeValueDisplayString(attribute, selectedAttributes.get(attribute.id));
                    output.add(new ChipData(FilterChip.ATTRIBUTE, displayValue));
                }
            }
        }
        return output;
    }

    private void processSearchData(SearchSession searchSession) {
        this.searchParams = searchSession.searchParams.getCopy();
        this.availableSearchAttributes = searchSession.attributes;
        // Cleared before refilling, so the call from updateView replaces the chips instead of
        // appending to them.
        chipsData.clear();
        categorySelectionHelper.updateSelection(searchParams.getMostDetailedCategoryId());
        // The first four entries follow FilterChip indexes 0 to 3 and attributes start at 4;
        // getAttributeForPosition depends on this order.
        chipsData.add(new ChipData(FilterChip.REFINE, activity.getString(R.string.filters)));
        chipsData.add(new ChipData(FilterChip.CATEGORY, getCategoryDisplayValue(searchParams)));
        chipsData.add(new ChipData(FilterChip.LOCATION, getLocationDisplayValue(searchParams)));
        chipsData.add(new ChipData(FilterChip.PRICE, getPriceDisplayValue(searchParams.getFromPriceInCents(), searchParams.getToPriceInCents())));
        chipsData.addAll(processAttributes(availableSearchAttributes, searchParams.getAttributes()));
        // Language is added after a variable number of attribute chips, so its position is not its
        // enum index.
        if (FeatureMatrix.instance().getSupportsMultipleSearchLanguages()) {
            chipsData.add(new ChipData(FilterChip.LANGUAGE, getLanguageSelectionValue()));
        }
    }

    /**
     * Does nothing when the most detailed category is not in the category cache. A root category
     * gets the choose-a-group title and any other category gets the choose-a-category title.
     */
    public static void showCategorySelectionDialog(MpFragmentActivity activity, SearchParams params) {
        MpCategory category = MpApplication.categoryCache.getCachedCategory(params.getMostDetailedCategoryId());
        if (category != null) {
            final int dialogTitle;
            if (category.isRoot())
                dialogTitle = R.string.chooseAGroup;
            else
                dialogTitle = R.string.chooseACategory;

            int parentCategoryId = params.getMainCategoryId();
            int childCategoryId = params.getMostDetailedCategoryId();

            // The refine fragment, if one has this tag, becomes the dialog's parent; otherwise
            // null is passed.
            MpFragment parentFragment = (MpFragment) activity.getSupportFragmentManager().findFragmentByTag("refineSearchFragment");
            CategoryCountDialogFragment.showFor(dialogTitle, parentCategoryId, childCategoryId, activity.getSupportFragmentManager(), parentFragment, true);
        }
    }

    private void showLanguageSelectionDialog(MpFragment targetFragment) {
        LanguageSelectionDialogFragment langSelectDialog = LanguageSelectionDialogFragment.newInstance(searchParams.getLanguageSelection());
        // The chosen language is reported to the target fragment with request code 0.
        langSelectDialog.setTargetFragment(targetFragment, 0);
        langSelectDialog.show(activity.getSupportFragmentManager(), "languageSelectionDialog");
    }

    private void updateFilterBadges(FilterItemViewHolder viewToUpdate) {
        viewToUpdate.displayAllFiltersButton(numFilterSelected());
    }

    @Override
    public int getItemCount() {
        return chipsData.size();
    }

    /**
     * totalDx is the accumulated horizontal scroll. For example, max 300 and totalDx 100 give
     * width 200. Widths below the min are clamped to the min. Widths above the max (negative
     * scroll) are skipped, so the copy keeps its last applied width. At 0 the copy is hidden
     * entirely.
     */
    public void handleScrollOffsetChange(int totalDx) {
        if (animationLayoutMaxWidth > 0 && animationLayoutMinWidth > 0) {
            ViewGroup animationLayout = allFiltersChipCopyToAnimate.getOuterLayout();
            if (totalDx == 0) {
                animationLayout.setVisibility(View.GONE);
            } else {
                animationLayout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = animationLayout.getLayoutParams();
                int newWidth = Math.max(animationLayoutMaxWidth - totalDx, animationLayoutMinWidth);
                // With max 300 and min 120, totalDx 250 gives max(50, 120) = 120, and totalDx -50
                // gives 350, which is above max and leaves the width unchanged.
                if (newWidth <= animationLayoutMaxWidth && newWidth >= animationLayoutMinWidth) {
                    params.width = newWidth;
                    animationLayout.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Rebuilds chipsData from the new session and redraws every chip, because the number of
     * attribute chips can change.
     */
    public void updateView(SearchSession searchSession) {
        processSearchData(searchSession);
        notifyDataSetChanged();
    }

    /**
     * Counts chips with a non-empty value, starting at -1 so the refine chip's own label is not
     * counted when that label is non-empty; with only category and price set the result is 2.
     */
    public int numFilterSelected() {
        int count = -1;
        for (ChipData data : chipsData) {
            if (!TextUtils.isEmpty(data.displayValue)) {
                count++;
            }
        }
        return count;
    }

    private static class ChipData {
        FilterChip type;
        String displayValue;

        ChipData(FilterChip chipType, String displayValue) {
            this.displayValue = displayValue;
            this.type = chipType;
        }
    }

    /**
     * Shows one chip layout in one of two styles: refine style with badges, or value style with a
     * dropdown arrow. The same class also wraps the caller's floating refine chip.
     */
    protected class FilterItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView filterLabel;
        private final TextView filterBadge;
        private final TextView filtersActiveBadge;
        private final View filterIcon;
        private final View filterDropDown;

        public FilterItemViewHolder(View itemView) {
            super(itemView);
            filterLabel = (TextView) itemView.findViewById(R.id.filterValue);
            filterBadge = (TextView) itemView.findViewById(R.id.filterBadge);
            filtersActiveBadge = (TextView) itemView.findViewById(R.id.filtersActiveBadge);
            filterIcon = itemView.findViewById(R.id.filterIcon);
            filterDropDown = itemView.findViewById(R.id.filterDropDown);
            // Every holder, the floating one included, sends taps to the adapter's
            // handleItemClick.
            itemView.setOnClickListener(onClickListener);
        }

        private void updateRightMargin(int rightMargin) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) filterLabel.getLayoutParams();
            // The start margin is always half the medium margin; only the end margin differs
            // between the two chip styles.
            layoutParams.setMargins(HALF_MD_MARGIN, 0, rightMargin, 0);
            filterLabel.setLayoutParams(layoutParams);
        }

        /**
         * Badge text is capped, so 12 selected filters show 9+ and 3 show 3. With none selected
         * both badges are hidden and only the icon stays visible.
         */
        public void displayAllFiltersButton(int numFiltersSelected) {
            filterLabel.setText(R.string.refine);
            if (numFiltersSelected > 0) {
                filtersActiveBadge.setVisibility(View.VISIBLE);
                final String badgeText;
                if (numFiltersSelected > 9)
                    badgeText = "9+";
                else
                    badgeText = "" + numFiltersSelected;
                filtersActiveBadge.setText(badgeText);
                filterIcon.setVisibility(View.VISIBLE);
            } else {
                filterIcon.setVisibility(View.VISIBLE);
                filtersActiveBadge.setVisibility(View.GONE);
                filterBadge.setVisibility(View.GONE);
            }
            // This badge's text is read from numFilterSelected directly rather than from the
            // argument.
            filterBadge.setText("" + numFilterSelected());
            filterDropDown.setVisibility(View.GONE);
            updateRightMargin(HALF_MD_MARGIN);
            itemView.setSelected(false);
        }

        /**
         * A non-empty value is shown and marks the chip selected; otherwise the hint is shown, so
         * a price chip with an empty value shows the price title.
         */
        public void displayItem(String hintToDisplay, String stringToDisplay) {
            final boolean isSelected = !TextUtils.isEmpty(stringToDisplay);
            final String text = isSelected ? stringToDisplay : hintToDisplay;
            MultiScreenHelper.setText(filterLabel, text);
            updateRightMargin(0);
            filterIcon.setVisibility(View.GONE);
            filterBadge.setVisibility(View.GONE);
            filtersActiveBadge.setVisibility(View.GONE);
            filterDropDown.setVisibility(View.VISIBLE);
            itemView.setSelected(isSelected);
        }

        /**
         * The chip's root view, cast to ViewGroup, so the chip layout's root must be a ViewGroup.
         */
        public ViewGroup getOuterLayout() {
            return (ViewGroup) itemView;
        }

        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manually created holder that was never bound, such as the floating chip, has
                // no adapter position; such taps fall back to the refine chip.
                int adapterPosition = getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    handleItemClick(adapterPosition);
                } else {
                    handleItemClick(FilterChip.REFINE.index);
                }
            }
        };
    }

    /**
     * For the fixed chips the index equals their position in chipsData, and ATTRIBUTE's index is
     * where the attribute range starts; only the REFINE and ATTRIBUTE indexes are read.
     */
    enum FilterChip {
        REFINE(0), CATEGORY(1), LOCATION(2), PRICE(3), ATTRIBUTE(4), LANGUAGE(5);

        private final int index;

        FilterChip(int index) {
            this.index = index;
        }

        public static int attributeChipOffset() {
            return ATTRIBUTE.index;
        }
    }

    @Override
    public FilterItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_filter_chip, parent, false);
        return new FilterItemViewHolder(view);
    }

    @Override
    public long getItemId(int position) {

        // The position itself serves as the item id.
        return position;
    }

    @Override
    public void onBindViewHolder(FilterItemViewHolder holder, int position) {
        ChipData chipData = chipsData.get(position);
        FilterChip type = chipData.type;
        String displayValue = chipData.displayValue;

        switch (type) {
            case REFINE:
                updateFilterBadges(holder);
                // The floating chip is refreshed whenever position 0 is bound, which keeps its
                // badge in step with the chip in the list.
                updateFilterBadges(allFiltersChipCopyToAnimate);
                break;
            case CATEGORY:
                holder.displayItem(activity.getString(R.string.refineCategoryTitle), displayValue);
                break;

            case LOCATION:
                holder.displayItem(activity.getString(R.string.refineLocationTitle), displayValue);
                break;

            case PRICE:
                holder.displayItem(activity.getString(R.string.refinePriceTitle), displayValue);
                break;
            case LANGUAGE:
                holder.displayItem(activity.getString(R.string.searchLanguagesFilter), displayValue);
                break;
            default:
                // Attribute chips use the attribute's name as their hint.
                JsonSearchResult.SearchAttribute attribute = getAttributeForPosition(position);
                holder.displayItem(attribute.name, displayValue);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All chips share one view type, so any holder can be rebound to any position.
        return R.id.viewTypeSingleSelectFilter;
    }
}
