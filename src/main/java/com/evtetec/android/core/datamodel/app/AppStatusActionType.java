package com.evtetec.android.core.datamodel.app;

/**
 * Read through Mapper, an unrecognised action name becomes null.
 */
public enum AppStatusActionType {

    /**
     * Next action should open the playstore page
     */
    OPEN_APPSTORE,

    /**
     * Next action should open an URL to open a webpage
     */
    OPEN_URL,

    /**
     * Next action cancels the dialog
     */
    CANCEL,

    /**
     * Next action closes the entire MP app
     */
    CLOSE_APP,
}
