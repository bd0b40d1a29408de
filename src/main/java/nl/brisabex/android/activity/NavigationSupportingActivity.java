/*
 * Contract for activities that can show or hide their context-related action bar items.
 */
package nl.brisabex.android.activity;

public interface NavigationSupportingActivity {
    void setContextRelatedActionBarItemsVisibility(boolean visible);
}
