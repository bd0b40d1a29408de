/*
 * Defines the app's custom permission name as a string constant.
 */
package nl.brisabex.android;

public final class Manifest {
	
	public static final class permission 
	{
		public static final String C2D_MESSAGE = "nl.brisabex.android.permission.C2D_MESSAGE";
	}
}
