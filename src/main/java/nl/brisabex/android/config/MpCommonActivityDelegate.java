/*
 * Carries out shared per-activity behaviour for one Activity. It records the activity as the last
 * resumed one and builds and drives its NavigationDrawer. Its broadcast receivers are registered
 * with LocalBroadcastManager on resume and unregistered on pause. onCreate must run before any
 * drawer method, since it creates the navigationDrawer field, and the receiver list must be filled
 * through addBroadcastReceivers before onResume or onPause. Start and stop hand the activity to
 * analytics and feedback libraries.
 */
package nl.brisabex.android.config;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.apptentive.android.sdk.Apptentive;
import com.apptentive.android.sdk.Log;
import com.google.analytics.tracking.android.EasyTracker;

import de.greenrobot.event.EventBus;

import ecg.north.android.common.receiver.CommonBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.appstatus.AppStatusController;
import nl.brisabex.android.fragment.NavigationDrawer;
import nl.brisabex.android.utils.MpCrashAnalytics;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class MpCommonActivityDelegate implements CommonActivityDelegate{
    protected final Activity activity;
    /**
     * Null until addBroadcastReceivers is first called.
     */
    private List<CommonBroadcastReceiver> broadcastReceivers;

    NavigationDrawer navigationDrawer;

	public MpCommonActivityDelegate(Activity activity) {
		this.activity = activity;
	}
	public void onCreate(Bundle savedInstanceState, ActionBar actionBar) {
        MpApplication.getInstance().lastResumedActivity = activity;
        MpAnalyticsTracker.trackCampaignData(activity.getIntent().getData());
        navigationDrawer = new NavigationDrawer(activity, actionBar);

        MpCrashAnalytics.leaveBreadcrumb(activity.getClass().getSimpleName());
    }
    public void onPostCreate(Bundle savedInstanceState) {
        navigationDrawer.onPostCreate();
    }

    public void onConfigurationChanged(Configuration newConfig){
        navigationDrawer.onConfigurationChanged(newConfig);
    }
    
	public void onResume() {
		for (CommonBroadcastReceiver receiver : getBroadcastReceivers()) {
            // Each receiver gets a filter for its own response action plus the default category,
            // so it only receives local broadcasts carrying that action.
            IntentFilter tmpFilter = new IntentFilter(receiver.getResponseString());
            tmpFilter.addCategory(Intent.CATEGORY_DEFAULT);
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, tmpFilter);
        }

        // Set again on resume, not only at creation, so an activity that is returned to becomes
        // the last resumed one again.
        MpApplication.getInstance().lastResumedActivity = activity;

        new AppStatusController(activity).checkAppStatus();
	}
	   @Override
	    public void onPause() {
	        for (CommonBroadcastReceiver receiver : getBroadcastReceivers()) {
	            if (receiver != null) {
	                LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
	            }
	        }
	        EventBus.getDefault().unregister(activity);
	    }


	public List<CommonBroadcastReceiver> getBroadcastReceivers() {
            return broadcastReceivers;
        }

	/**
	 * Appends to any receivers already added instead of replacing them, and creates the list on
	 * first use.
	 */
	public void addBroadcastReceivers(List<CommonBroadcastReceiver> theBroadcastReceivers) {
        if(broadcastReceivers == null){
            broadcastReceivers = new ArrayList<CommonBroadcastReceiver>();
        }
        broadcastReceivers.addAll(theBroadcastReceivers);
    }


    /**
     * Swaps the activity's content: it removes the first child of content_frame and, unless
     * layoutResID is 0, inflates the new layout into that slot, so passing 0 only removes the old
     * view. The drawer view is then rebuilt, and onContentChanged notifies the activity.
     */
    public void onSetContentView(int layoutResID){
        final FrameLayout outerFrame = (FrameLayout) activity.findViewById(R.id.content_frame);
        outerFrame.removeViewAt(0);
        if(layoutResID != 0) {
            // attachToRoot is false, so the view gets the frame's layout params but is added
            // explicitly at index 0 on the next line.
            final View realContent = activity.getLayoutInflater().inflate(layoutResID, outerFrame, false);
            outerFrame.addView(realContent,0);
        }

        navigationDrawer.createDrawerView(activity.findViewById(R.id.drawer_layout));
        activity.onContentChanged();
    }


    public void onPostSetContentView(){
    }

	   @Override
	    public void onStart() {
	        EasyTracker.getInstance(activity).activityStart(activity);
	        Apptentive.onStart(activity);
	        Log.overrideLogLevel(4);

	    }

	   @Override
	    public void onStop() {
	        EasyTracker.getInstance(activity).activityStop(activity);
	        Apptentive.onStop(activity);
	    }

	/**
	 * Handles only the home button, returning true when toggleState reports that the drawer
	 * handled it. Otherwise the case falls through to default and returns false, as every other
	 * item does.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		  switch (item.getItemId()) {
          case android.R.id.home:
          	if(navigationDrawer.toggleState()) return true;
          default:      
          	return false; 
  		}  
	}

	public void handleSuccessfulLogin() {
		navigationDrawer.updateContents();
	}
	public void handleSuccessfulLogout() {
		navigationDrawer.updateContents();
	}

	public boolean isNavigationDrawerOpen() {
		return navigationDrawer.isOpened();
	}

	public void openNavigationDrawer() {
		navigationDrawer.show();
	}


}
