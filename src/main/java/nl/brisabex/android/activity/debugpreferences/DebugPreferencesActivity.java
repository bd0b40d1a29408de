/*
 * Declares an empty public class with no fields, methods or supertype.
 */
package nl.brisabex.android.activity.debugpreferences;

public class DebugPreferencesActivity {
}
