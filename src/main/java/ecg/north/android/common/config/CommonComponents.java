/*
 * Lists three things an implementation must provide: an outer layout id, a menu controller, and a
 * delegate per activity.
 */
package ecg.north.android.common.config;

import android.app.Activity;

import nl.brisabex.android.activity.MpMenuController;
import nl.brisabex.android.config.CommonActivityDelegate;

public interface CommonComponents {

    Integer getOuterLayoutId();
    MpMenuController getMenuController();
    CommonActivityDelegate getCommonActivityDelegate(Activity activity);
}
