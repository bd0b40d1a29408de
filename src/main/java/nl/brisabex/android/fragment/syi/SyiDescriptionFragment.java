/*
 * Collects the ad's title, description, URL and price, validates them, and writes them into
 * dataModel.syiAdInProgress before moving to the next step. init runs on every resume. It shows an
 * insertion-fee note only when the category charges a fee and has no cached attributes, fills the
 * title/description and price controllers, and picks the URL header from the category's URL fee.
 * The price controller is rebuilt from saved state in onCreateView, or else created once in init.
 * onSaveInstanceState, validateInput and the save step use it without a null check. A global
 * layout listener swaps the Continue and Done buttons depending on how much the visible window
 * frame has shrunk.
 */
package nl.brisabex.android.fragment.syi;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.fragment.MpSyiFragment;
import nl.brisabex.android.fragment.PriceChangeController;
import nl.brisabex.android.fragment.TitleAndDescriptionController;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import nl.brisabex.android.utils.PriceUtils;

public class SyiDescriptionFragment extends MpSyiFragment implements DialogButtonListener {
	/**
	 * Created with the fragment and re-bound to the current views on every init call.
	 */
	private TitleAndDescriptionController titleDescriptionController = new TitleAndDescriptionController();
	/**
	 * Null until onCreateView restores it from a bundle or init creates it. Later calls
	 * dereference it directly, so one of those two must have run first.
	 */
	private PriceChangeController priceController;
	/**
	 * Kept so the next init can unregister the previous listener before adding a new one;
	 * otherwise each resume would stack another listener on the same view tree.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setTitle(R.string.syiTitleDescriptionHeader);
    }
    
    @Override
    protected String getPageViewUrlPattern() {
        // Page-view path with four %s placeholders.
        return "/SYI/MAKELISTING/%s:%s/%s:%s";
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.syi_title_description, container, false);
		
		// On recreation the controller is rebuilt here from the saved bundle. Because
		// priceController is then non-null, init does not overwrite the restored input with the
		// ad's stored price.
		if (savedInstanceState != null) {
			priceController = PriceChangeController.createForView(mainView.findViewById(R.id.priceTypeBlock));
			priceController.restoreState(savedInstanceState);
		}
		
		return mainView;
    }

	@Override
	protected void nextButtonPressed() {
		// Fields are saved before the paid check because isPayedAd reads ad.url, which
		// saveSyiTitleAndDescription has just copied from the URL field.
		if (validateInput()) {
			saveSyiTitleAndDescription();
			
			PartialSyiAd adInProgress = dataModel.syiAdInProgress;
			MpCategory category = MpApplication.categoryCache.getCachedCategory(adInProgress.getCategoryId());
			
			// if not a payed ad, we can't set features on selected category
			if (!SyiHelper.isPayedAd(adInProgress, category) && 
				(adInProgress.hasDagTopper() || adInProgress.hasTopAd() || adInProgress.hasBlikvanger())) {
				
				// A free ad cannot keep dagtopper, top ad or blikvanger, so they are cleared. Here
				// the step does not advance directly: the dialog gets a non-null Bundle, and
				// doPositiveClick only calls showNextStep for a non-null bundle.
				adInProgress.resetFeatures();
				InfoDialogFragment.showWithMessage(
					0, 
					"Kies opnieuw voor opvalmogelijkheden na het plaatsen van uw advertentie", 
					this.getActivity(),
					new Bundle());
			} else {
				showNextStep();
			}
		}
	}

    @Override
    public void onResume() {
    	super.onResume();
    	// init runs on every resume, so the fee texts, URL header and listeners reflect the ad's
    	// current category each time the page comes back.
    	init();
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	priceController.saveState(outState);
    }
    
    public void init() {
        PartialSyiAd adInProgress = dataModel.syiAdInProgress;
        
        if (adInProgress != null) {
        	MpCategory category = MpApplication.categoryCache.getCachedCategory(adInProgress.getCategoryId());
        	
        	// A missing insertion or a fee of 0 cents hides the note; 250 cents would show it
        	// formatted by centsToEuroString.
        	boolean hasInsertionFee = category.getInsertion() != null && category.getInsertion().feeInCents > 0;
        	boolean shouldShowInsertionFeeTextHere = hasInsertionFee && dataModel.syiAttributeCache.getCachedSyiAttributesForCategory(adInProgress.getCategoryId()).isEmpty();
        	
        	findViewById(R.id.syiInsertionFeeContainer).setVisibility(shouldShowInsertionFeeTextHere ? View.VISIBLE : View.GONE);
        	if (shouldShowInsertionFeeTextHere) {
        		((TextView) findViewById(R.id.syiInsertionFee)).setText(getString(R.string.insertionFeeWarning, PriceUtils.centsToEuroString(category.getInsertion().feeInCents)));
        	}
        	
        	titleDescriptionController.init(findViewById(R.id.titleDescriptionBlock), findViewById(R.id.saveAndContinueButtonBar), getActivity(), adInProgress.title, adInProgress.localDescription);
        	
        	// Only the first init builds the controller from the ad's price. On later resumes, or
        	// after a state restore, the user's current input stays as it is.
        	if (priceController == null) {
	        	priceController = PriceChangeController.createForView(findViewById(R.id.priceTypeBlock));
	        	priceController.updateView(adInProgress.getPrice());
        	}
        	
    		((TextView)findViewById(R.id.syiUrl)).setText(adInProgress.url);
    		
    		View syiPaymentInfo = (View)findViewById(R.id.syiUrlPaymentInfo);
        	
    		// urlFeeInCents is null-checked before the > 0 comparison unboxes it. A null or 0 fee
    		// gives the free header and hides the payment info.
    		if(category.getFeatureFees() != null && category.getFeatureFees().urlFeeInCents != null && category.getFeatureFees().urlFeeInCents > 0) {
	    		((TextView)findViewById(R.id.syiUrlHeader)).setText(MpApplication.getAppContext().getResources().getString(R.string.syiUrl, PriceUtils.centsToEuroString(category.getFeatureFees().urlFeeInCents)));
	    		syiPaymentInfo.setVisibility(View.VISIBLE);
	    	} else {
	    		((TextView)findViewById(R.id.syiUrlHeader)).setText(MpApplication.getAppContext().getResources().getString(R.string.syiUrlFree));
	    		syiPaymentInfo.setVisibility(View.GONE);
    		}
        }
        
        // The Done button closes the soft keyboard and switches back to Continue by hand, without
        // waiting for the layout listener.
        findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)MpApplication.getAppContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
				findViewById(R.id.buttonContinue).setVisibility(View.VISIBLE);
				findViewById(R.id.buttonDone).setVisibility(View.GONE);
			}
		});
        
        final View activityRootView = findViewById(R.id.outerLayout);
        
        // Removes the listener from the previous init so only one is active on this view tree.
        if (keyboardLayoutListener != null) {
        	activityRootView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				try{
					Rect r = new Rect();
				    activityRootView.getWindowVisibleDisplayFrame(r);
				    // Root view height minus visible frame height. For example, 1920 − 1200 = 720,
				    // which is above 100, so Done replaces Continue; 1920 − 1860 = 60 shows
				    // Continue.
				    int heightDiff = activityRootView.getRootView().getHeight() - r.height();
				    if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
				    	activityRootView.findViewById(R.id.buttonContinue).setVisibility(View.GONE);
				    	activityRootView.findViewById(R.id.buttonDone).setVisibility(View.VISIBLE);
				    } else {
				    	activityRootView.findViewById(R.id.buttonContinue).setVisibility(View.VISIBLE);
				    	activityRootView.findViewById(R.id.buttonDone).setVisibility(View.GONE);
				    }
				} catch(Exception e) {
					activityRootView.findViewById(R.id.buttonContinue).setVisibility(View.VISIBLE);
			    	activityRootView.findViewById(R.id.buttonDone).setVisibility(View.GONE);
				}
			}
        };
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

	@Override
	public void storeCurrentAd() {
		// Copies the latest input into the ad before the base class stores it.
		saveSyiTitleAndDescription();
		super.storeCurrentAd();
	}

	private void saveSyiTitleAndDescription() {
		dataModel.syiAdInProgress.title = titleDescriptionController.getFilledTitle();
		dataModel.syiAdInProgress.localDescription = titleDescriptionController.getFilledDescription();
		// The URL is stored exactly as typed, without trimming; isPayedAd treats any non-empty
		// value as paid.
		dataModel.syiAdInProgress.url = ((TextView)findViewById(R.id.syiUrl)).getText().toString();
		dataModel.syiAdInProgress.setPrice(priceController.getPriceUpdateForCurrentInput());
	}

	/**
	 * Checks run in order and stop at the first failure, so the user sees at most one error dialog
	 * per press.
	 */
	private boolean validateInput() {
		// stop as soon as possible
		if (!titleDescriptionController.validateInput()) {
			return false;
		}
		
		// check url
		if(!isUrlInputValid(((EditText)findViewById(R.id.syiUrl)).getText().toString())) {
			InfoDialogFragment.showWithMessage(
				0, 
				R.string.urlInvalid, 
				this.getActivity());
			
			return false;
		}
		
		// all other errors
		String inputErrorMessages = priceController.getInputErrorMessages();
		// The != compares references, so success depends on getInputErrorMessages returning the
		// NO_INPUT_ERRORS instance itself.
		if (inputErrorMessages != PriceChangeController.NO_INPUT_ERRORS) {
    		InfoDialogFragment.showWithMessage(
    			0, 
    			inputErrorMessages, 
    			this.getActivity());
    		
    		return false;
		}
		
		return true;
	}
	
	public boolean isUrlInputValid(String url) {
		if(TextUtils.isEmpty(url)) {
			return true;
		}
		
		return url.matches("(?i)^((http|https|ftp)://)?([a-z0-9]+([-]+[a-z0-9]+)*\\.)+([a-z]{2,})(:[0-9]{1,5})?(/.*)?$");
	}

	@Override
	public void doPositiveClick(Bundle bundle) {
		// Advances only for dialogs shown with a bundle, such as the feature-reset message in
		// nextButtonPressed.
		if (bundle != null) {
			showNextStep();
		}
	}

	/**
	 * A negative answer keeps the user on this page.
	 */
	@Override
	public void doNegativeClick(Bundle bundle) {

	}
}
