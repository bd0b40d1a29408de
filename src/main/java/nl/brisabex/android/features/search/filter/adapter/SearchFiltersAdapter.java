/*
 * Builds and shows a horizontal row of search filter chips from a search session, and routes taps
 * on them to the matching refine dialogs or views. processSearchData rebuilds chipsData in a fixed
 * order: refine, category, location, price, one chip per search attribute, then an optional
 * language chip. onBindViewHolder turns each chip's type into a title and value, and
 * handleItemClick uses the same type to choose a handler, passing along the fragment tagged
 * "refineSearchFragment" when it exists. A separate copy of the leftmost chip is measured once
 * after its first layout, then shrinks as the list scrolls through handleScrollOffsetChange.
 */
package nl.brisabex.android.features.search.filter.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.core.ui.fragment.MpFragment;
import com.evtetec.android.core.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.AdSearchResultsActivity;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttribute;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.features.placing.syi.syi.CategorySelectionHelper;
import nl.brisabex.android.features.search.filter.ui.fragment.RefineSearchFragment;
import nl.brisabex.android.features.search.filter.ui.view.CarRefineAttributeView;
import nl.brisabex.android.features.search.filter.ui.view.LocationRefineAttributeView;
import nl.brisabex.android.features.search.filter.ui.view.NormalRefineAttributeView;
import nl.brisabex.android.features.search.filter.ui.view.PriceRefineAttributeView;
import nl.brisabex.android.features.search.filter.ui.view.RefineCategoriesView;
import nl.brisabex.android.features.search.language.LanguageSelectionDialogFragment;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.dialog.CategoryCountDialogFragment;
import nl.brisabex.android.utils.MultiScreenHelper;
import nl.brisabex.android.utils.SearchAttributeCache;

import org.jetbrains.annotations.NotNull;

public class SearchFiltersAdapter extends RecyclerView.Adapter<SearchFiltersAdapter.FilterItemViewHolder> {

    private MpFragmentActivity        activity;
    private List<SearchAttribute>     availableSearchAttributes;
    private SearchParams              searchParams;
    private final CategorySelectionHelper categorySelectionHelper = new CategorySelectionHelper();
    private final FilterItemViewHolder   allFiltersChipCopyToAnimate;
    /**
     * One entry per adapter position, in display order; an empty or null displayValue marks a chip
     * whose filter is not set.
     */
    ArrayList<ChipData> chipsData = new ArrayList<>();
    /**
     * Both widths stay 0 until the copy chip's first layout pass, and while either is 0
     * handleScrollOffsetChange does nothing.
     */
    private int animationLayoutMinWidth = 0;
    private int animationLayoutMaxWidth = 0;


    /**
     * Only REFINE.index and ATTRIBUTE.index are read; REFINE's index is used as a fallback
     * position and ATTRIBUTE's as the position of the first attribute chip.
     */
    enum FilterChip {
        REFINE(0),
        CATEGORY(1),
        LOCATION(2),
        PRICE(3),
        ATTRIBUTE(4),
        LANGUAGE(5);

        private final int index;

        FilterChip(int index) {
            this.index = index;
        }

        /**
         * Attribute chips start at position 4 because the refine, category, location and price
         * chips always come first.
         */
        public static int attributeChipOffset() {
            return ATTRIBUTE.index;
        }
    }

    public static final int MIN_WIDTH_FILTER_ICON_IN_DP = 40;
    /**
     * Resolved once, when the class loads, from the application context, so that context must
     * already be available the first time this class is used.
     */
    public static final int HALF_MD_MARGIN = MpApplication
                                                     .getAppContext()
                                                     .getResources()
                                                     .getDimensionPixelOffset(R.dimen.halfMdMargin);

    /**
     * @param activity the activity that is actually looking at the filter chips
     * @param allFiltersChipLayout the view for the leftmost filter chip.
     *                             This view will be shown during animation (because the actual filter chip is out of view)
     */
    public SearchFiltersAdapter(final MpFragmentActivity activity, SearchSession searchSession, final View allFiltersChipLayout) {
        super();

        // The activity must be set before processSearchData runs, since building the chips reads
        // strings from it.
        this.activity = activity;

        // The copy holder has to exist before prepareForFilterChipAnimations, which attaches its
        // layout listener to this holder's view.
        this.allFiltersChipCopyToAnimate = new FilterItemViewHolder(allFiltersChipLayout);
        prepareForFilterChipAnimations();

        processSearchData(searchSession);
    }

    @Nullable
    private SearchAttribute getAttributeForPosition(int position) {
        // For example, position 5 gives attribute index 1. The fixed chips give a negative index,
        // and positions past the attribute list give an index out of range, so both return null.
        int attributeIndex = position - FilterChip.attributeChipOffset();
        if (attributeIndex >= 0 && availableSearchAttributes != null &&
                !availableSearchAttributes.isEmpty() && attributeIndex < availableSearchAttributes.size()) {
            return  availableSearchAttributes.get(attributeIndex);
        }
        return null;
    }

    private String getCategoryDisplayValue(SearchParams searchParams) {
        // category 91 gets an extra "all brands" text appended
        if (searchParams.getMostDetailedCategoryId() == 91) {
            return searchParams.getMostDetailedCategory() + " (" + activity.getString(R.string.browseAllBrandsText) + ")";
        } else {
            return searchParams.getMostDetailedCategory();
        }
    }

    private String getLanguageSelectionValue() {
        return searchParams.getLanguageSelection().displayString();
    }

    private String getLocationDisplayValue(SearchParams searchParams) {
        // With no radius the result is empty, so the chip shows its title and numFilterSelected
        // does not count it. With radius 10 and a postcode, the text is "10", then the km postfix,
        // the "from" infix and the postcode.
        StringBuilder builder = new StringBuilder();
        if (searchParams.getRadius()>0) {
            builder.append(searchParams.getRadius());
            builder.append(activity.getString(R.string.locationDistanceKmPostfix));
            String postcode = searchParams.getPostcode();
            if (! TextUtils.isEmpty(postcode)) {
                builder.append(activity.getString(R.string.locationDistanceFromInfix));
                builder.append(postcode);
            }
        }
        return builder.toString();
    }

    private String getPriceDisplayValue(Integer fromPriceCents, Integer toPriceCents) {
        String priceText = PriceRefineAttributeView.getDisplayPrice(fromPriceCents, toPriceCents);
        // The "no price selected" text is turned into an empty string so the price chip is treated
        // like every other unset chip.
        if (PriceRefineAttributeView.NO_PRICE_SELECTED_TEXT.equals(priceText)) {
            priceText = "";
        }
        return priceText;
    }

    private void handleAttributeClicked(@NotNull SearchAttribute attribute, MpFragmentActivity activity, Fragment refineSearchFragment) {
        // Mileage or construction-year attributes in a car category go to CarRefineAttributeView.
        // Every other attribute is handled by NormalRefineAttributeView, keyed by the attribute's
        // name.
        if (isCarsSpecificAttribute(attribute)) {
            CarRefineAttributeView.handleAttributeClick(attribute, searchParams, activity, refineSearchFragment, true);
        } else {
            NormalRefineAttributeView.handleAttributeClick(attribute.name, searchParams, attribute, refineSearchFragment, activity, true);
        }
    }

    private void handleItemClick(int position) {
        // Null when no fragment with this tag is in the manager; the category case falls back to a
        // dialog in that case, and the other handlers receive the value as it is.
        MpFragment refineSearchFragment = (MpFragment) activity.getSupportFragmentManager().findFragmentByTag("refineSearchFragment");
        ChipData chip = chipsData.get(position);
        FilterChip filterChip = chip.type;

        switch (filterChip) {
            case REFINE:
                // The refine view can only be opened from AdSearchResultsActivity; in any other
                // activity a tap on this chip does nothing.
                if (activity instanceof AdSearchResultsActivity) {
                    ((AdSearchResultsActivity) activity).showRefineView("chips");
                }
                break;
            case CATEGORY:
                if (refineSearchFragment == null) {
                    showCategorySelectionDialog(this.activity, this.searchParams);
                } else {
                    RefineCategoriesView.handleCategoryViewClick(refineSearchFragment);
                }
                break;
            case LOCATION:
                LocationRefineAttributeView.handleLocationViewClick(this.activity, refineSearchFragment, searchParams, true);
                break;
            case PRICE:
                PriceRefineAttributeView.handlePriceViewClick(this.activity, refineSearchFragment, searchParams, true);
                break;
            case LANGUAGE:
                showLanguageSelectionDialog(refineSearchFragment);
                break;
            default:
                // Attribute chips use the position itself to find their SearchAttribute, which
                // works because processAttributes adds exactly one chip per attribute, in list
                // order.
                SearchAttribute attr = getAttributeForPosition(position);
                if (attr != null) {
                    handleAttributeClicked(attr, activity, refineSearchFragment);
                }
                break;
        }
    }

    private boolean isCarsSpecificAttribute(SearchAttribute attribute) {
        // categorySelectionHelper must already have been updated with the current category, which
        // processSearchData does before it calls processAttributes.
        boolean isCarCategory = RefineSearchFragment.isCarsRefine(searchParams) || categorySelectionHelper.isAutomotiveCategorySelected();
        boolean isCarsAttribute = CarRefineAttributeView.isMileageOrConstructionYearAttribute(attribute);
        return isCarCategory && isCarsAttribute;
    }

    private void prepareForFilterChipAnimations() {
        if ((allFiltersChipCopyToAnimate != null) && (allFiltersChipCopyToAnimate.getOuterLayout() != null)) {
            ViewGroup animationLayout = allFiltersChipCopyToAnimate.getOuterLayout();

            animationLayout.setVisibility(View.VISIBLE);
            // The listener removes itself after its first call, so both widths are measured only
            // once, from the chip's full layout.
            animationLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        animationLayoutMaxWidth = animationLayout.getMeasuredWidth();
                        // The smallest width the copy can shrink to: 40 dp converted to pixels,
                        // enough to show only the filter icon.
                        animationLayoutMinWidth = Utils.convertDpToPixelInt(MIN_WIDTH_FILTER_ICON_IN_DP);
                        animationLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        }
    }

    private ArrayList<ChipData> processAttributes(List<SearchAttribute> searchAttributes, Map<String, ArrayList<String>> searchAttributeValues) {
        final ArrayList<ChipData> attrChipData = new ArrayList<ChipData>();
        if (searchAttributes != null) {
            for (SearchAttribute attribute : searchAttributes) {
                // Car-specific attributes take their text from CarRefineAttributeView using
                // searchParams. All other attributes look up their selected values by attribute
                // id, and an id with no entry passes null to SearchAttributeCache.
                if (isCarsSpecificAttribute(attribute)) {
                    attrChipData.add(new ChipData(FilterChip.ATTRIBUTE, CarRefineAttributeView.getDisplayValue(attribute, searchParams)));
                } else {
                    ArrayList<String> searchAttributeValue = searchAttributeValues.get(attribute.id);
                    attrChipData.add(new ChipData(FilterChip.ATTRIBUTE, SearchAttributeCache.getAttributeValueDisplayString(attribute, searchAttributeValue)));
                }
            }
        }
        return  attrChipData;
    }

    private void processSearchData(SearchSession searchSession) {
        // The chips are built only from the values stored here, so they change only when
        // updateView passes in a new session.
        this.searchParams = searchSession.searchParams.getCopy();
        this.availableSearchAttributes = searchSession.attributes;

        // Clearing first keeps rebuilds from appending a second set of chips after the old ones.
        this.chipsData.clear();
        // Must run before processAttributes, because isCarsSpecificAttribute reads this helper's
        // category selection.
        this.categorySelectionHelper.updateSelection(searchParams.getMostDetailedCategoryId());

        String categoryDisplayString = getCategoryDisplayValue(searchParams);
        String locationDisplayString = getLocationDisplayValue(searchParams);
        String priceDisplayString = getPriceDisplayValue(searchParams.getFromPriceInCents(),
                                                  searchParams.getToPriceInCents());

        this.chipsData.add(new ChipData(FilterChip.REFINE, activity.getString(R.string.filters)));
        this.chipsData.add(new ChipData(FilterChip.CATEGORY, categoryDisplayString));
        this.chipsData.add(new ChipData(FilterChip.LOCATION, locationDisplayString));
        this.chipsData.add(new ChipData(FilterChip.PRICE, priceDisplayString));

        // there may be none, one or multiple attributes to show for the filter attributes:
        ArrayList<ChipData> attributeStringValues = processAttributes(this.availableSearchAttributes, searchParams.getAttributes());
        this.chipsData.addAll(attributeStringValues);
        // The language chip is added only when the feature matrix supports several search
        // languages and searching in all languages is turned off. It always comes after the last
        // attribute chip.
        if (FeatureMatrix.instance().getSupportsMultipleSearchLanguages()) {
            if (!searchParams.enableSearchInAllLanguages()) {
                this.chipsData.add(new ChipData(FilterChip.LANGUAGE, getLanguageSelectionValue()));
            }
        }
    }

    /**
     * Static, so it needs the activity and params passed in. It looks up the refine fragment by
     * the same tag that handleItemClick uses.
     */
    public static void showCategorySelectionDialog(final MpFragmentActivity activity, final SearchParams searchParams) {
        CategoryCountDialogFragment.showFor(activity,
                (MpFragment) activity.getSupportFragmentManager().findFragmentByTag("refineSearchFragment"),
                searchParams, null, true);
    }

    private void showLanguageSelectionDialog(MpFragment refineSearchFragment) {
        LanguageSelectionDialogFragment dialog = LanguageSelectionDialogFragment.newInstance(searchParams.getLanguageSelection());
        // The dialog's target is the refine fragment, which may be null when that fragment is not
        // present.
        dialog.setTargetFragment(refineSearchFragment, 0);
        dialog.show(activity.getSupportFragmentManager(), "languageSelectionDialog");
    }

    private void updateFilterBadges(FilterItemViewHolder filterViewHolder) {
        filterViewHolder.displayAllFiltersButton(numFilterSelected());
    }

    @Override
    public int getItemViewType(int position) {
        // Every chip uses the same view type, so onCreateViewHolder always inflates the
        // search_filter_chip layout.
        return R.id.viewTypeSingleSelectFilter;
    }

    @Override
    public FilterItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            default:
                return new FilterItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_filter_chip, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(FilterItemViewHolder holder, int position) {
        final ChipData chip = chipsData.get(position);
        FilterChip filterChip = chip.type;
        String value = chip.displayValue;

        switch (filterChip){
            case REFINE:
                // The real chip and its animated copy are updated together so both show the same
                // count of active filters.
                updateFilterBadges(holder);
                updateFilterBadges(allFiltersChipCopyToAnimate);
                break;
            case CATEGORY:
                holder.displayItem(activity.getString(R.string.refineCategoryTitle), value);
                break;
            case LOCATION:
                holder.displayItem(activity.getString(R.string.refineLocationTitle), value);
                break;
            case PRICE:
                holder.displayItem(activity.getString(R.string.refinePriceTitle), value);
                break;
            case LANGUAGE:
                holder.displayItem(activity.getString(R.string.searchLanguagesFilter), value);
                break;
            default:
                // Attribute chips use the attribute's name as their title; if no attribute matches
                // the position, the holder keeps whatever it showed before.
                SearchAttribute attr = getAttributeForPosition(position);
                if (attr != null) {
                    holder.displayItem(attr.name, value);
                }
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever chips are added or removed before a
        // given chip.
        return position;
    }

    @Override
    public int getItemCount() {
        return chipsData.size();
    }


    public void handleScrollOffsetChange(int horizontalScrollOffset) {
        if ((animationLayoutMaxWidth > 0) && (animationLayoutMinWidth > 0)) {
            ViewGroup fadeInfoView = allFiltersChipCopyToAnimate.getOuterLayout();

            // At offset 0 the real refine chip is fully in view, so the copy is hidden.
            if (horizontalScrollOffset == 0) {
                fadeInfoView.setVisibility(View.GONE);
            } else {
                fadeInfoView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams fadeInfoViewLayout = fadeInfoView.getLayoutParams();

                // The copy shrinks as the list scrolls: with a measured width of 300 px and an
                // offset of 100, it becomes 200 px. Widths below the minimum are clamped to it; widths
                // above the measured width are not applied.
                int newLayoutWidth = Math.max(animationLayoutMaxWidth-horizontalScrollOffset, animationLayoutMinWidth);
                // A negative offset would give a width larger than the measured width, and this
                // check stops that width from being applied.
                if ((newLayoutWidth <= animationLayoutMaxWidth) && (newLayoutWidth >= animationLayoutMinWidth)){
                    fadeInfoViewLayout.width = newLayoutWidth;
                    fadeInfoView.setLayoutParams(fadeInfoViewLayout);
                }
            }
        }
    }

    public int numFilterSelected() {
        // starts at -1 so the always filled refine chip is not counted
        int count = -1;
        // For example, with a category and a radius set but no price and no attributes, the count
        // is -1 + 3 = 2, counting the refine, category and location chips.
        for (ChipData data : chipsData) {
            if (!TextUtils.isEmpty(data.displayValue)){
                count++;
            }
        }
        return count;
    }

    public void updateView(SearchSession searchSession) {
        // The number of chips can change between sessions, so a full rebuild followed by
        // notifyDataSetChanged is used.
        processSearchData(searchSession);
        notifyDataSetChanged();
    }

    protected class FilterItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView filterLabel;
        private final TextView filterBadge;
        private final TextView filtersActiveBadge;
        private final View     filterIcon;
        private final View     filterDropDown;
        /**
         * A holder that the RecyclerView never binds, such as the copy built in the constructor,
         * has no adapter position, so its taps are handled as taps on the refine chip.
         */
        private View.OnClickListener onClickListener = view -> {
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                handleItemClick(pos);
            } else {
                handleItemClick(FilterChip.REFINE.index);
            }
        };

        public FilterItemViewHolder(View itemView) {
            super(itemView);
            filterLabel     = itemView.findViewById(R.id.filterValue);
            filterBadge     = itemView.findViewById(R.id.filterBadge);
            filtersActiveBadge = itemView.findViewById(R.id.filtersActiveBadge);
            filterIcon      = itemView.findViewById(R.id.filterIcon);
            filterDropDown  = itemView.findViewById(R.id.filterDropDown);
            itemView.setOnClickListener(onClickListener);
        }

        /**
         * The left margin stays fixed at HALF_MD_MARGIN; only the right margin changes, which
         * leaves room for the icon on the refine chip.
         */
        private void updateRightMargin(int width) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) filterLabel.getLayoutParams();
            params.setMargins(HALF_MD_MARGIN, 0, width ,0);
            filterLabel.setLayoutParams(params);
        }

        public void displayAllFiltersButton(int numFiltersSelected){
            filterLabel.setText(R.string.refine);
            if(numFiltersSelected > 0) {
                filtersActiveBadge.setVisibility(View.VISIBLE);
                // Counts above 9 are shown as "9+", so the badge never needs more than two
                // characters.
                filtersActiveBadge.setText(numFiltersSelected > 9 ? "9+" : "" + numFiltersSelected);
                filterIcon.setVisibility(View.VISIBLE);

            } else {
                filterIcon.setVisibility(View.VISIBLE);
                filtersActiveBadge.setVisibility(View.GONE);
                filterBadge.setVisibility(View.GONE);
            }
            // filterBadge takes its text from the adapter's own count, not from the parameter, and
            // it is hidden when that count is zero.
            filterBadge.setText("" + numFilterSelected());
            filterDropDown.setVisibility(View.GONE);
            updateRightMargin(HALF_MD_MARGIN);
            itemView.setSelected(false);
        }

        public void displayItem(String filterName, String value) {
            boolean isValueFilled = !TextUtils.isEmpty(value);
            // A set filter shows its value in place of its title, and the selected state then
            // marks the chip as active.
            MultiScreenHelper.setText(filterLabel, isValueFilled ? value : filterName);
            updateRightMargin(0);
            filterIcon.setVisibility(View.GONE);
            filterBadge.setVisibility(View.GONE);
            filtersActiveBadge.setVisibility(View.GONE);
            filterDropDown.setVisibility(View.VISIBLE);
            itemView.setSelected(isValueFilled);
        }

        public ViewGroup getOuterLayout() {
            // The cast assumes the chip layout's root view is a ViewGroup; any other root would
            // throw a ClassCastException here.
            return (ViewGroup) itemView;
        }

    }

    /**
     * Pairs a chip's type with its display text; the type picks the title and click handler, and
     * the text decides whether the filter counts as set.
     */
    private static class ChipData {
        String displayValue;
        FilterChip type;

        ChipData(FilterChip type, String displayValue) {
            this.displayValue = displayValue;
            this.type = type;
        }
    }
}
