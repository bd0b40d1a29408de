/*
 * Supplies the app's shared components: each call returns a new MpMenuController, or a new
 * MpCommonActivityDelegate bound to the given activity, and getOuterLayoutId returns null.
 */
package nl.brisabex.android.config;

import android.app.Activity;

import ecg.north.android.common.config.CommonComponents;

import nl.brisabex.android.activity.MpMenuController;

public class MpCommonComponents implements CommonComponents {
	public MpCommonComponents() {
	}
	
    public MpMenuController getMenuController(){
       return new MpMenuController();
    }
    
    public CommonActivityDelegate getCommonActivityDelegate(Activity theActivity){
    	return new MpCommonActivityDelegate(theActivity);
    }
    
    public Integer getOuterLayoutId(){
    	return null;
    }
}
