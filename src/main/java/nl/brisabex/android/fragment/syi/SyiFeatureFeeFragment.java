/*
 * Shows the optional paid features of the ad's category and writes every checkbox change straight
 * into dataModel.syiAdInProgress. Setup happens once, when the view is created: the controller is
 * built only if the category has feature fees, gets the category's availability flags, fees and
 * duration, and is then checked to match the ad. The third feature slot is always passed as false,
 * both as available and as checked. No explicit save step exists; onSelectionChanged is the only
 * path from the UI back to the ad.
 */
package nl.brisabex.android.fragment.syi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.AdFeature;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.fragment.MpSyiFragment;
import nl.brisabex.android.fragment.dialog.FeatureFeeDialogConfig;
import nl.brisabex.android.fragment.dialog.FeatureFeeSelectionController;

public class SyiFeatureFeeFragment extends MpSyiFragment implements FeatureFeeSelectionController.FeatureSelectionChangedListener {
	/**
	 * Stays null when the category has no feature fees.
	 */
	private FeatureFeeSelectionController selectionController;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	setTitle(R.string.featureFeeTitle);
    }
    
    @Override
    protected String getPageViewUrlPattern() {
        return "/SYI/FEATURESELECTION/%s:%s/%s:%s";
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View mainView = inflater.inflate(R.layout.syi_feature_fee, container, false);
    	// Checked states come from the ad each time the view is inflated, so returning to this
    	// page shows what the ad currently holds.
    	init(mainView);
    	return mainView;
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    }
    
    private void init(View mainView) {
        MpCategory category = MpApplication.categoryCache.getCachedCategory(dataModel.syiAdInProgress.getCategoryId());
        
        if (category.getFeatureFees() != null) {
        	selectionController = new FeatureFeeSelectionController(mainView, this);
        	// The availability flags are ordered dagtopper, top ad, unused, blikvanger.
        	// setCheckedStates below takes top ad first and dagtopper second.
        	FeatureFeeDialogConfig config = new FeatureFeeDialogConfig(new FeatureFeeDialogConfig.AvailableFeatures(category.isDagtopperEnabled(), category.isTopAdEnabled(), false, category.isBlikvangerEnabled()));
        	selectionController.init(config, category.getFeatureFees(), category.getFeaturesDuration());
        	
        	// update view with selected states
        	selectionController.setCheckedStates(
        			dataModel.syiAdInProgress.hasTopAd(),
        			dataModel.syiAdInProgress.hasDagTopper(),
        			false,
        			dataModel.syiAdInProgress.hasBlikvanger());
        }
    }
    
    /**
     * The count is not used; each individual change is handled in onSelectionChanged.
     */
    @Override
    public void onSelectionCountChanged(int numFeaturesSelected) {
	}

	@Override
	public void onSelectionChanged(AdFeature.Type featureType, boolean selected) {
		// Each toggle updates the ad at once, so leaving the page needs no separate store step for
		// features.
		dataModel.syiAdInProgress.setFeatureEnabled(featureType, selected);
	}
}
