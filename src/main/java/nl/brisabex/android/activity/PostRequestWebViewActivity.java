/*
 * Hosts a PostRequestWebViewFragment under a fixed tag and hands it the launching intent's extras
 * as arguments. createBundle builds such extras from a URL, a parameter map and an optional
 * success redirect URL. onKeyDown gives the fragment first say over the back key.
 */
package nl.brisabex.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.actionbarsherlock.view.Menu;

import java.util.HashMap;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.fragment.FragmentCreator;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.PostRequestWebViewFragment;

/**
 * Use this Activity to launch a web view that performs a POST request to a given URL.
 */
public class PostRequestWebViewActivity extends MpFragmentActivity {
	
	/**
	 * Passed to setContentView together with the fragment creator, and used again in onKeyDown to
	 * look the fragment up.
	 */
	private static final String TAG = "postRequestWebView";
	
	public static Bundle createBundle(String url, HashMap<String, String> params, String successRedirectUrl){
		// Returns null for an empty or null URL or a null map; in that case clearWebView is not
		// called.
		if(TextUtils.isEmpty(url) || params == null){
			return null;
		}
		
		PostRequestWebViewFragment.clearWebView();		
		
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		// successRedirectUrl is stored even when it is null.
		bundle.putString("successRedirectUrl", successRedirectUrl);
		// The map is stored as a Serializable, which HashMap is.
		bundle.putSerializable("parameters", params);
		
		return bundle;
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so these calls come ahead
		// of super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setSupportProgressBarIndeterminateVisibility(true);
		setSupportProgressBarIndeterminate(true);
		setSupportProgressBarVisibility(true);				
		super.onCreate(savedInstanceState);

		setContentView(savedInstanceState, new FragmentCreator() {			
			@Override
			public Fragment getFragment() {
				Fragment fragment = new PostRequestWebViewFragment();
				fragment.setArguments(getIntent().getExtras());
				return fragment;
			}
		}, TAG);		
	}

	/** 
	 * {@inheritDoc} 
	 * Only takes the menu controller from the common components.*/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menuController = MpApplication.getInstance().getCommonComponents().getMenuController();
		// Returning true tells Android the options menu should be displayed.
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (event.getAction() == KeyEvent.ACTION_DOWN) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            FragmentManager fragmentManager = getSupportFragmentManager();
	            Fragment f = fragmentManager.findFragmentByTag(TAG);
	            if(f != null && f instanceof PostRequestWebViewFragment){
	            	PostRequestWebViewFragment wwvf = (PostRequestWebViewFragment)f;
	            	// If the fragment handles back and returns true, the key is consumed;
	            	// otherwise the default handling runs, which normally finishes the activity.
	            	if (wwvf.backButtonPressed()) {
	            		return true;
	            	}	            	
	            }	            
	        }
	    }
	    return super.onKeyDown(keyCode, event);
	}	
}
