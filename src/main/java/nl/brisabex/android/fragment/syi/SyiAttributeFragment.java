/*
 * Shows the attribute step of the selling flow for the category of the ad in progress. The page
 * has a header with the parent and category name, an optional insertion-fee warning and an
 * attribute list run by a SelectAttributesController. Attributes come from a cache. When the cache
 * has none yet, a loading view is shown and a background fetch starts, and
 * handleAttributesReceived later fills the list from the event. A global-layout listener on the
 * outer layout swaps the Continue and Done buttons as the visible window frame shrinks or grows,
 * and onDestroyView unregisters it. storeCurrentAd and nextButtonPressed both run the controller's
 * validation.
 */
package nl.brisabex.android.fragment.syi;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.DisplayAttribute;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.event.AttributesReceivedEvent;
import nl.brisabex.android.fragment.MpSyiFragment;
import nl.brisabex.android.fragment.SelectAttributesController;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.fragment.syi.attributes.AttributeSelectionResult;
import nl.brisabex.android.utils.PriceUtils;

public class SyiAttributeFragment extends MpSyiFragment {

    /**
     * Created in onCreateView and bound to that view's list, so storeCurrentAd and
     * nextButtonPressed only work after a view exists.
     */
    private SelectAttributesController selectAttributesController;
    /**
     * Kept only so onDestroyView can unregister the listener; it is null whenever there is no
     * view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.syiAttributesHeader);
    }


    @Override
    protected String getPageViewUrlPattern() {
        return "/SYI/SELECTATTRIBUTES/%s:%s/%s:%s";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View mainView = inflater.inflate(R.layout.syi_attributes, container, false);

        View syiAttributesList = mainView.findViewById(R.id.syiAttributeList);
        // A new controller is built for every created view, so a recreated view never reuses an
        // old list.
        selectAttributesController = SelectAttributesController.createForSyi(syiAttributesList, dataModel.syiAdInProgress.id);

        // Must run after the controller exists, because fillWithAttributes calls init on it when
        // the cache already holds attributes.
        initAttributePage(mainView);

        return mainView;
    }

    @Override
    public void onDestroyView() {
        // The view is already detached here; the listener sits in the window's observer, into
        // which the view's own observer was merged when it was attached.
        if (layoutListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        layoutListener = null;
        super.onDestroyView();
    }


    @Override
    public void handleAttributesReceived(AttributesReceivedEvent event) {
        // The event's list takes the same path as a cache hit; a null list shows the loader again
        // and starts another background request.
        fillWithAttributes(getView(), event.getSyiAttributes());
        WaitingDialogFragment.hideWaitingDialog(getActivity());
    }

    private void initAttributePage(final View mainView) {
        final TextView categoryTextView = (TextView)mainView.findViewById(R.id.syiChoosenGroup);

        // Expects the ad's category to be cached and to have a parent; the header then reads like
        // "Parent | Child".
        MpCategory category = MpApplication.categoryCache.getCachedCategory(dataModel.syiAdInProgress.getCategoryId());

        categoryTextView.setText(category.getParentCategory().getName() + " | " + category.getName());

        //show the insertion fee, if there is one
        final TextView insertionFee = (TextView)mainView.findViewById(R.id.syiInsertionFee);
        final TextView insertionFeeOptions = (TextView)mainView.findViewById(R.id.syiInsertionFeePaymentOptions);

        // The fee is shown only when insertion data exists and the fee is above zero; a fee of 0
        // or less hides both fee views.
        final boolean hasInsertionFee = category.getInsertion() != null && category.getInsertion().feeInCents > 0;
        if( hasInsertionFee ) {
            insertionFee.setText(getString(R.string.insertionFeeWarning, PriceUtils.centsToEuroString(category.getInsertion().feeInCents)));
            insertionFee.setVisibility(View.VISIBLE);
            insertionFeeOptions.setVisibility(View.VISIBLE);
            insertionFee.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else{
            insertionFee.setVisibility(View.GONE);
            insertionFeeOptions.setVisibility(View.GONE);
        }

        // May be null when the category's attributes are not cached yet, which fillWithAttributes
        // handles by fetching them.
        List<DisplayAttribute> attributesForCategory = dataModel.syiAttributeCache.getCachedSyiAttributesForCategory(dataModel.syiAdInProgress.getCategoryId());
        fillWithAttributes(mainView, attributesForCategory);

        final View doneButton = mainView.findViewById(R.id.buttonDone);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the keyboard shrinks heightDiff again, so the layout listener also
                // settles on Continue shown and Done hidden.
                InputMethodManager imm = (InputMethodManager)MpApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                mainView.findViewById(R.id.buttonContinue).setVisibility(View.VISIBLE);
                mainView.findViewById(R.id.buttonDone).setVisibility(View.GONE);
            }
        });

        final View activityRootView = mainView.findViewById(R.id.outerLayout);
        // The listener is assigned to the field inside the call so the same instance can be
        // removed later.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try{
                            Rect r = new Rect();
                            activityRootView.getWindowVisibleDisplayFrame(r);
                            // Root height minus the visible frame height, for example 1920 - 1200
                            // = 720, which is above 100 and shows Done. A difference like 1920 -
                            // 1850 = 70 shows Continue.
                            int heightDiff = activityRootView.getRootView().getHeight() - r.height();
                            if (heightDiff > 100) {
                                mainView.findViewById(R.id.buttonContinue).setVisibility(View.GONE);
                                mainView.findViewById(R.id.buttonDone).setVisibility(View.VISIBLE);
                            }
                            else{
                                mainView.findViewById(R.id.buttonContinue).setVisibility(View.VISIBLE);
                                mainView.findViewById(R.id.buttonDone).setVisibility(View.GONE);
                            }
                        }catch(Exception e){
                            mainView.findViewById(R.id.buttonContinue).setVisibility(View.VISIBLE);
                            mainView.findViewById(R.id.buttonDone).setVisibility(View.GONE);
                        }
                    }
                }
        );
    }


    private void fillWithAttributes(View mainView, List<DisplayAttribute> attributesForCategory) {
        // Null means not cached. The list stays empty until handleAttributesReceived brings the
        // fetched attributes.
        if( attributesForCategory == null ){
            mainView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
            dataModel.syiAttributeCache.getCachedSyiAttributesForCategoryInBackground(dataModel.syiAdInProgress.getCategoryId());
        }else{
            // The ad's current attributes are passed along so the list starts from what the ad
            // already holds.
            selectAttributesController.init(attributesForCategory, dataModel.syiAdInProgress.attributes);
            mainView.findViewById(R.id.loading).setVisibility(View.GONE);
        }
    }

    public void storeCurrentAd() {
        // The selected attributes are stored whatever the result's error code is, unlike
        // nextButtonPressed, which checks it first.
        AttributeSelectionResult result = selectAttributesController.validateAndGetAttributes();
        dataModel.syiAdInProgress.setAttributes(result.getSelectedAttributes());

        super.storeCurrentAd();
    }


    public void nextButtonPressed() {
        final AttributeSelectionResult validationResult = selectAttributesController.validateAndGetAttributes();
        switch (validationResult.getErrorCode()) {
            case OK:
                //validation succeeded.  go to next step
                showNextStep();
                break;

            case ERROR:
                //Validation error.  Show a dialog
                InfoDialogFragment.showWithMessage(0, validationResult.getErrorMessage(), getActivity());
                break;
        }
    }

}
