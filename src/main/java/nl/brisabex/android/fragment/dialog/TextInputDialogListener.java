package nl.brisabex.android.fragment.dialog;

/**
 * Defines an interface for a dialog listener
 */
public interface TextInputDialogListener {

	/**
	 * Called when the user confirms the input, passing the text typed by the user.
	 */
	public void onInputConfirmed(String input);
}
