/*
 * Empty class with no fields or methods.
 */
package nl.brisabex.android.fragment;

public class MyChatsFragment {
}
