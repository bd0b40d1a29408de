/*
 * Dialog listing the level-two subcategories of the level-one category in the current selection,
 * as inflated rows inside a LinearLayout. Each shown row is followed by a one-pixel divider. The
 * row whose id matches the current L2 selection is highlighted and made focusable, and onResume
 * gives it focus. Tapping a row updates the selection helper. For a services L2 it starts the
 * services web flow and tracks a page view. Otherwise, when the id differs from the ad's current
 * one, it stores the new id, resets category-specific data and removes the highlight from the
 * previous row. In every case a sticky CategorySelectedEvent is then posted and the dialog
 * dismissed. On first creation, onCreate may also open the license plate dialog.
 */
package nl.brisabex.android.fragment.syi.newsyi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.event.app.CategorySelectedEvent;
import nl.brisabex.android.features.placing.syi.syi.LicensePlateDialogFragment;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;

public class NewSyiL2DialogFragment extends MpNewSyiDialogFragment {

    public static final String TAG = NewSyiL2DialogFragment.class.getName();

    /**
     * Set by fillViewWithCategories to the name view of the selected row; if several rows match,
     * the last one wins. It is focused in onResume.
     */
    private  View scrollToView  = null;

    private final View.OnClickListener categoryClickListener = new View.OnClickListener(){
        @Override
        public void onClick( final View v ) {
            // The tag is the MpCategory stored by fillViewWithCategories. With a null tag the
            // selection logic is skipped, but the event is still posted and the dialog dismissed.
            final MpCategory selectedL2 = (MpCategory) v.getTag();
            if (selectedL2 != null) {
                categorySelectionHelper.updateSelection( selectedL2.categoryId );

                // The services branch neither compares with the previous id nor resets
                // category-specific data.
                if (categorySelectionHelper.isL2SelectionForServices()) {
                    dataModel.getSyiAdInProgress().setCategoryId( selectedL2.categoryId );
                    SyiWizardController.startSumaServicesWebFlow(dataModel.getSyiAdInProgress(), selectedL2.categoryId );
                    MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildSyiSumaWebFlowSelectedUrl(selectedL2.categoryId), AnalyticsPageType.SYI);
                } else {
                    // determine if the selection has changed; if so; reset category specific data
                    final Integer prevCatId = dataModel.getSyiAdInProgress().getCategoryId();
                    // Choosing the already selected category leaves the ad's category-specific
                    // data as it is.
                    if (selectedL2.getCategoryId() != prevCatId.intValue()) {
                        dataModel.getSyiAdInProgress().setCategoryId(selectedL2.categoryId);
                        dataModel.getSyiAdInProgress().resetCategorySpecificData();

                        // Remove highlight from the previously selected category
                        if (getView() != null) {
                            final LinearLayout scrollview = getView().findViewById(R.id.syiL2List);
                            // Dividers are children too, but they carry no tag, so the null check
                            // skips them.
                            for (int i = 0; i < scrollview.getChildCount(); i++) {
                                final View view = scrollview.getChildAt(i);
                                final MpCategory category = (MpCategory) view.getTag();
                                if (category != null && category.categoryId == prevCatId.intValue()) {
                                    // The restored background depends on the child index: odd
                                    // indices get zebra_light, even indices get
                                    // normal_gray_with_feedback.
                                    view.setBackgroundResource(i % 2 == 1 ? R.drawable.zebra_light : R.drawable.normal_gray_with_feedback);
                                    ((TextView) view).setTextColor(getResources().getColor(R.color.textAndIcons));
                                    view.setSelected(false);
                                }
                            }
                        }
                    }
                }
            }

            // Reads the tag again, so the event carries the same category, or null. Posting it
            // sticky lets subscribers that register afterwards still receive the last selection.
            final CategorySelectedEvent evt = new CategorySelectedEvent((MpCategory)v.getTag(), false);
            EventBus.getDefault().postSticky(evt);
            dismiss();
        }
    };

    private void fillViewWithCategories( LayoutInflater inflater, LinearLayout targetView, List<MpCategory> categories ) {
        if ( categories == null ) {
            return;
        }

        // Clearing first keeps a refill from duplicating rows.
        targetView.removeAllViews();

        final int selectedL2 = this.categorySelectionHelper.getCurrentL2Selection();

        for( MpCategory cat: categories)  {
            if (shouldShowCategoryForSyi(cat)) {
                final View view = inflater.inflate(R.layout.category_list_item, targetView, false);
                view.setTag(cat);
                final TextView categoryNameView = view.findViewById(R.id.categoryName);
                // The content description drops apostrophes from the name, so "Kid's" is described
                // as "Kids".
                categoryNameView.setContentDescription( cat.name.replace("\'","") );
                categoryNameView.setText(cat.name);

                // Selection is matched by categoryId against the helper's current L2 id.
                if (cat.categoryId == selectedL2) {
                    categoryNameView.setSelected(true);
                    categoryNameView.setBackgroundResource(R.color.backgroundActive);
                    categoryNameView.setFocusable(true);
                    categoryNameView.setFocusableInTouchMode(true);
                    scrollToView = categoryNameView;
                }
                // The parent name is hidden because every row belongs to the same L1 category.
                MultiScreenHelper.changeVisibility(view.findViewById(R.id.parentCategoryName), View.GONE);
                view.setOnClickListener(categoryClickListener);

                targetView.addView(view);

                // A divider is added after every shown row, including the last. It has full width,
                // a height of 1, and no tag.
                final View dividerView = new View(MpApplication.getAppContext());
                dividerView.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1));
                dividerView.setBackgroundResource(R.color.borderDisabled);
                targetView.addView(dividerView);
            }
        }
    }

    /**
     * The bundle is empty, because the dialog reads its state from the selection helper and the
     * data model rather than from arguments.
     */
    public static NewSyiL2DialogFragment newInstance() {
        final Bundle bundle = new Bundle();
        final NewSyiL2DialogFragment fragment = new NewSyiL2DialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getPageViewUrlPattern() {
        return GoogleAnalyticsUrlBuilder.buildSyiSelectCategoryPageUrl(dataModel.getSyiAdInProgress().getCategoryId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // savedInstanceState is non-null when the fragment is recreated, so the license plate
        // dialog is only offered the first time.
        if (savedInstanceState == null) {
            if (categorySelectionHelper.isL1SelectionForCars() && FeatureMatrix.instance().getHasLicensePlateDetection()) {
                dataModel.getSyiAdInProgress();
                LicensePlateDialogFragment.newInstance(null).show(getFragmentManager(), "licensePlate");
            }
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        final View view = inflater.inflate( R.layout.new_syi_l2, container, false );

        // Without a current selection the list layout is returned with no rows.
        if (categorySelectionHelper.isCategorySelected()) {
            final MpCategory L1 = categorySelectionHelper.getL1ForCurrentSelection();
            final LinearLayout list = view.findViewById(R.id.syiL2List);
            fillViewWithCategories(inflater, list, L1.getSubCategories() );
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The highlighted name view was made focusable in touch mode, so requestFocus can move
        // focus to it.
        if (scrollToView != null) {
            scrollToView.requestFocus();
        }
    }
}
