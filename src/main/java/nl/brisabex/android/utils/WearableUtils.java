/*
 * Reports whether a wearable is connected; the check always returns false.
 */
package nl.brisabex.android.utils;

import androidx.fragment.app.FragmentActivity;

public class WearableUtils
{
	public static boolean deviceHasWearableConnected( FragmentActivity activity )
	{
		return false;
	}
}
