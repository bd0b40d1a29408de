/*
 * Shows the second level of the sell-wizard category tree as a striped list of buttons under the
 * chosen first-level category, and reacts when one is tapped. onCreateView fills the list through
 * fillViewWithCategories, which marks the earlier choice and keeps it in scrollToView so onResume
 * can focus it. A tap stores the choice in categorySelectionHelper and in the ad in progress.
 * Service categories leave for a web flow; others advance via showNextStep once their attributes
 * are cached, possibly after a background fetch answered in handleAttributesReceived. On a fresh
 * start under a car category, the inherited license plate overlay opens first.
 */
package nl.brisabex.android.fragment.syi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.event.AttributesReceivedEvent;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class SyiL2Fragment extends SyiLicensePlateSupportFragment
{
    /**
     * Button of the preselected category, found while filling the list; it stays null when no
     * shown category matches the current second-level selection, and onResume then focuses
     * nothing.
     */
    View scrollToView = null;

    @Override
    public void onCreate(final Bundle inState)
    {
        super.onCreate(inState);
        // A null state means a first creation rather than a restore, so the overlay is not opened
        // again after rotation; it opens only when the helper reports the first-level choice as
        // cars.
        if ((inState == null) && categorySelectionHelper.isL1SelectionForCars())
        {
            showLicensePlateOverlay(null);
        }
    }

    @Override
    protected String getPageViewUrlPattern()
    {
        return GoogleAnalyticsUrlBuilder.buildSyiSelectCategoryPageUrl(dataModel.syiAdInProgress.getCategoryId());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle inState)
    {
        final View mainView = inflater.inflate(R.layout.syi_l2, container, false);

        // Without a selection the inflated list stays empty and the title is left unchanged.
        if (categorySelectionHelper.isCategorySelected())
        {
            final MpCategory category = categorySelectionHelper.getL1ForCurrentSelection();
            // Rows come from the subcategories of the current first-level category, and every row
            // shares one click listener, which reads the category id from the row tag.
            fillViewWithCategories(getActivity().getLayoutInflater(),
                    (LinearLayout) mainView.findViewById(R.id.syiL2List),
                    subCategoryClickListener,
                    category.getSubCategories(),
                    category);
            setTitle(category.name);
        }

        return mainView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (scrollToView != null)
        {
            // Focus moves to the preselected button, which fillViewWithCategories made focusable
            // in touch mode, so the list scrolls to the earlier choice.
            scrollToView.requestFocus();
        }
    }


    /**
     * Handles a tap on any category row; the row tag holds the category id set in
     * fillViewWithCategories.
     */
    private final View.OnClickListener subCategoryClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View view)
        {

            final Integer l2Selection = (Integer) view.getTag();
            // A row without a tag is ignored.
            if (l2Selection != null)
            {
                categorySelectionHelper.updateSelection(l2Selection);

                if (categorySelectionHelper.isL2SelectionForServices())
                {
                    // services categories are handled by a separate SUMA web flow
                    dataModel.syiAdInProgress.setCategoryId(l2Selection);

                    // The services path ends here: no attribute load and no showNextStep, only the
                    // web flow start and a page view.
                    SyiWizardController.startSumaServicesWebFlow(l2Selection);
                    MpAnalyticsTracker.trackPageView(
                            GoogleAnalyticsUrlBuilder.buildSyiSumaWebFlowSelectedUrl(l2Selection),
                            PageType.SYI);
                }
                else
                {
                    // remove highlighting of cell for the old selection
                    final Integer oldSelection = dataModel.syiAdInProgress.getCategoryId();
                    // Choosing the same category again keeps its category-specific data; a
                    // different one stores the new id, clears that data and removes the old
                    // highlight.
                    if (!l2Selection.equals(oldSelection))
                    {
                        dataModel.syiAdInProgress.setCategoryId(l2Selection);
                        dataModel.syiAdInProgress.resetCategorySpecificData();

                        if(getView() != null)
                        {
                            final LinearLayout list = (LinearLayout) getView().findViewById(R.id.syiL2List);
                            // The loop walks rows and separator lines alike; separators carry no
                            // tag and are skipped by the null check.
                            for (int i = 0; i < list.getChildCount(); i++)
                            {
                                final View child = list.getChildAt(i);
                                final Object tag = child.getTag();
                                // Example: the third shown row sits at child index 4 (rows at 0,
                                // 2, 4), so i / 2 = 2 is even and it gets the dark stripe, the
                                // same stripe fillViewWithCategories gave it.
                                if (tag != null && ((Integer) tag).equals(oldSelection))
                                {
                                    // every row is followed by a separator line, so the row index is i / 2
                                    child.setBackgroundResource(((i / 2) % 2 == 1) ? R.drawable.zebra_light : R.drawable.zebra_dark);
                                    ((Button) child).setTextColor(SyiL2Fragment.this.getResources().getColor(R.color.black));
                                    child.setSelected(false);
                                }
                            }
                        }
                    }

                    // At this point the ad's category id equals l2Selection; without cached
                    // attributes a waiting dialog covers the background fetch, and the answer
                    // arrives through handleAttributesReceived.
                    if (!dataModel.syiAttributeCache.isAttributeCached(dataModel.syiAdInProgress.getCategoryId() ))
                    {
                        WaitingDialogFragment.showWaitingDialog(getActivity());
                        dataModel.syiAttributeCache.getCachedSyiAttributesForCategoryInBackground(dataModel.syiAdInProgress.getCategoryId() );
                    }
                    else
                    {
                        showNextStep();
                    }
                }
            }
        }
    };

    /**
     * Rebuilds the list: each category passing shouldShowCategoryForSyi becomes an inflated row
     * tagged with its id, followed by a light gray separator. Rows alternate dark and light
     * stripes starting with dark, except the row matching the current second-level selection,
     * which gets the selected look and is kept in scrollToView. A null category list leaves the
     * existing views untouched.
     */
    private void fillViewWithCategories(final LayoutInflater inflater,
            final LinearLayout list,
            final View.OnClickListener categoryClickListener,
            final List<MpCategory> categories,
            final MpCategory parentCategory)
    {
        if (categories != null)
        {
            final int currentL2Selection = categorySelectionHelper.getCurrentL2Selection();
            // Clearing first keeps a repeated call from appending duplicate rows.
            list.removeAllViews();
            View itemView;
            Button item;
            boolean zebraOdd = false;
            for (final MpCategory category : categories)
            {
                if (shouldShowCategoryForSyi(category))
                {
                    itemView = inflater.inflate(R.layout.category_list_item, list, false);
                    itemView.setTag(category.categoryId);

                    item = (Button) itemView.findViewById(R.id.categoryItemName);
                    // Apostrophes are stripped only from the accessibility description; the
                    // visible text keeps them.
                    item.setContentDescription(category.name.replace("'",""));
                    item.setText(category.name);

                    if (category.categoryId == currentL2Selection)
                    {
                        // for category previously selected change the visual state of the cell
                        item.setSelected(true);
                        item.setBackgroundResource(R.color.touchFeedbackBackground);
                        item.setTextColor(getResources().getColor(R.color.white));
                        item.setFocusable(true);
                        item.setFocusableInTouchMode(true);
                        scrollToView = item;
                    }
                    else
                    {
                        item.setBackgroundResource(zebraOdd ? R.drawable.zebra_light : R.drawable.zebra_dark);
                    }

                    // The stripe flag flips for the selected row too, so the rows after it keep
                    // the stripes they would have without a selection.
                    zebraOdd = !zebraOdd;

                    itemView.setOnClickListener(categoryClickListener);
                    list.addView(itemView);

                    // simple line separator
                    final View simpleLine = new View(MpApplication.getAppContext());
                    // The separator fills the parent's width and is one pixel high.
                    simpleLine.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
                    simpleLine.setBackgroundColor(getResources().getColor(R.color.lightGray));

                    list.addView(simpleLine);
                }
            }
        }
    }

    @Override
    public void handleAttributesReceived(final AttributesReceivedEvent event)
    {
        // The waiting dialog is hidden for every event, success or error.
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        if (!event.hasError())
        {
            // only react if this is the attribute set that is currently needed
            if (event.getCategoryId().equals(MpDataModel.getInstance().syiAdInProgress.getCategoryId()))
            {
                showNextStep();
            }
        }
        else
        {
            String errorMessage = event.getErrorMessage();
            // A null error message falls back to the retry-later string before the info dialog is
            // shown.
            if (errorMessage == null)
            {
                errorMessage = getResources().getString(R.string.errorRetryLater);
            }

            InfoDialogFragment.showWithMessage( errorMessage == null ? R.string.unknownError : 0, errorMessage, getActivity() );
        }
    }

}
