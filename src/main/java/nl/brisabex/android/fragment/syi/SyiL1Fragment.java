/*
 * Lists the root category's subcategories as tappable buttons with alternating zebra backgrounds
 * and one-pixel separators, highlighting the L1 category that is currently selected. A tap records
 * the category in the selection helper and on the ad, clears category-specific ad data when the
 * choice changed, un-highlights the previously selected row and advances. A broadcast receiver
 * rebuilds the list when the categories-received action arrives. onResume gives focus to the
 * selected button.
 */
package nl.brisabex.android.fragment.syi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import ecg.north.android.common.receiver.CommonBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.fragment.MpSyiFragment;

public class SyiL1Fragment extends MpSyiFragment {
    /**
     * The highlighted button from the last fill; onResume requests focus on it.
     */
    View scrollToView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.syiL1Title);
    }

    @Override
    protected String getPageViewUrlPattern() {
        return "/SYI/SELECTCATEGORY";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.syi_l1, container, false);
        fillViewWithCategories(
                inflater,
                (LinearLayout) mainView.findViewById(R.id.syiL1List),
                categoryClickListener,
                MpApplication.getRootCategory().getSubCategories());
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (scrollToView != null) {
            scrollToView.requestFocus();
        }
    }

    private final View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the categoryId set on each row in fillViewWithCategories.
            Integer l1Category = (Integer) v.getTag();
            // Read before updateSelection so the old value can be compared with the new one below.
            int oldL1Category = categorySelectionHelper.getCurrentL1Selection();
            categorySelectionHelper.updateSelection(l1Category);

            // l1Category is null-checked before being unboxed for the comparison. Tapping the
            // already selected category keeps the ad's data but still advances.
            if (l1Category != null && l1Category != oldL1Category) {
                dataModel.syiAdInProgress.setCategoryId(l1Category);
                dataModel.syiAdInProgress.resetCategorySpecificData();

                // update view of previous category list
                if (getView() != null) {
                    LinearLayout list = (LinearLayout) getView().findViewById(R.id.syiL1List);

                    // Rows and separators alternate, so row views sit at even indexes and i / 2 is
                    // the row number. Index 2 is row 1, which gives zebra_light, the same as the
                    // odd flag gives for the second row in fillViewWithCategories.
                    for (int i = 0; i < list.getChildCount(); i++) {
                        View child = list.getChildAt(i);
                        Object tag = child.getTag();
                        // Separator views have no tag and are skipped.
                        if (tag != null && ((Integer) tag).equals(oldL1Category)) {
                            child.setSelected(false);
                            child.setBackgroundResource((i / 2) % 2 == 1 ? R.drawable.zebra_light : R.drawable.zebra_dark);
                            ((Button) child).setTextColor(getResources().getColor(R.color.black));
                        }
                    }
                }
            }
            // Runs on every tap, whether or not the selection changed.
            showNextStep();
        }
    };

    private void fillViewWithCategories(LayoutInflater inflater, LinearLayout list, View.OnClickListener categoryClickListener, List<MpCategory> categories) {
        if (categories != null) {
            // Clears old rows first so a refill from the broadcast receiver does not duplicate
            // them.
            list.removeAllViews();

            boolean odd = false;
            int currentSelection = categorySelectionHelper.getCurrentL1Selection();

            for (MpCategory category : categories) {
                // Categories filtered out here add no row and do not flip the zebra flag.
                if (shouldShowCategoryForSyi(category)) {
                    View rowView = inflater.inflate(R.layout.category_list_item, list, false);
                    rowView.setTag(category.categoryId);
                    Button item = (Button) rowView.findViewById(R.id.categoryItemName);
                    // Apostrophes are removed only from the accessibility text; the visible text
                    // keeps them.
                    item.setContentDescription(category.name.replace("'", ""));
                    item.setText(category.name);

                    // The selected row uses the highlight colours instead of a zebra background,
                    // and it still flips odd, so the rows after it keep the alternating pattern.
                    if (category.categoryId == currentSelection) {
                        item.setSelected(true);
                        item.setBackgroundResource(R.color.touchFeedbackBackground);
                        item.setTextColor(getResources().getColor(R.color.white));
                        item.setFocusable(true);
                        item.setFocusableInTouchMode(true);

                        scrollToView = item;
                    } else {
                        item.setBackgroundResource(odd ? R.drawable.zebra_light : R.drawable.zebra_dark);
                    }
                    odd = !odd;

                    rowView.setOnClickListener(categoryClickListener);
                    list.addView(rowView);

                    // A one-pixel, untagged separator is added after each shown row.
                    View simpleLine = new View(MpApplication.getAppContext());
                    simpleLine.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    simpleLine.setBackgroundColor(getResources().getColor(R.color.lightGray));
                    list.addView(simpleLine);
                }
            }
        }
    }

    private class CategoryResponseReceiver extends CommonBroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast may arrive while the fragment has no activity or view; the list is
            // then left untouched.
            if (getActivity() != null && getView() != null) {
                fillViewWithCategories(
                        getActivity().getLayoutInflater(),
                        (LinearLayout) getView().findViewById(R.id.syiL1List),
                        categoryClickListener,
                        MpApplication.getRootCategory().getSubCategories());
            }
        }

        @Override
        public String getResponseString() {
            // Intent action this receiver responds to.
            return "nl.brisabex.android.intent.action.CATEGORIES_RECEIVED";
        }
    }

    @Override
    protected List<CommonBroadcastReceiver> getBroadcastReceivers() {
        // A new receiver list is built on each call.
        List<CommonBroadcastReceiver> receivers = new ArrayList<CommonBroadcastReceiver>();
        receivers.add(new CategoryResponseReceiver());
        return receivers;
    }
}
