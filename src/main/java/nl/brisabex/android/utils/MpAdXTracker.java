package nl.brisabex.android.utils;

import android.content.Context;

import com.AdX.tag.AdXConnect;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.datamodel.MpSettings;

/**
 * Static-only wrapper around the AdXConnect SDK that always passes the application context.
 */
public class MpAdXTracker
{
	/** Log level passed to the AdXConnect SDK. */
	private static final int LOG_LEVEL = 0;

	/**
	 * Highest version code that did not include AdX.
	 */
	private static final int LAST_VERSION_CODE_WITHOUT_ADX = 255;



	private MpAdXTracker()
	{
		// Hide the constructor, only the static methods are meant to be used
	}


	// ---------------------------------------------------------------------------------------------
	// PUBLIC METHOD
	// ---------------------------------------------------------------------------------------------

	public static void initialize()
	{
		AdXConnect.getAdXConnectInstance( getContext(), isUpdate(), LOG_LEVEL );
	}

	public static void sendLaunchEvent()
	{
		// The launch event carries an empty key and value.
		AdXConnect.getAdXConnectEventInstance( getContext(), "Launch", "" /* key*/, "" /* value */ );
	}


	// ---------------------------------------------------------------------------------------------
	// HELPER METHOD
	// ---------------------------------------------------------------------------------------------

	private static boolean isUpdate()
	{
		// Only an update from a version without AdX counts as an update.
		// Without a shown change log version (not > 0) this is not considered an update.
		//
		int shownChangeLogVersionCode = MpSettings.getShownChangeLogVersion();

		boolean isUpdateOfApp     = (shownChangeLogVersionCode > 0);
		boolean isUpdateFromOldAd = (shownChangeLogVersionCode <= LAST_VERSION_CODE_WITHOUT_ADX);

		// Examples: shown version 0 is a fresh install, so false. Version 200 is an update from
		// before AdX, so true. Version 300 already had AdX, so false.
		return (isUpdateOfApp && isUpdateFromOldAd);
	}

	private static Context getContext()
	{
		return MpApplication.getAppContext();
	}
}
