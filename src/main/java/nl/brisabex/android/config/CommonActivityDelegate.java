/*
 * Contract for an object that an activity forwards its lifecycle and menu calls to. The calls
 * cover creation, configuration changes, resume and pause, start and stop, content-view swaps,
 * options items, login and logout, and navigation-drawer queries. It also keeps a list of
 * broadcast receivers that the activity supplies.
 */
package nl.brisabex.android.config;

import android.content.res.Configuration;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;

import ecg.north.android.common.receiver.CommonBroadcastReceiver;

import java.util.List;

public interface CommonActivityDelegate {
    void onCreate(Bundle savedInstanceState, ActionBar actionBar);

    void onPostCreate(Bundle savedInstanceState);

    void onConfigurationChanged(Configuration newConfig);

    void onResume();

    void onPause();

    void addBroadcastReceivers(List<CommonBroadcastReceiver> broadcastReceivers);

    List<CommonBroadcastReceiver> getBroadcastReceivers();

    void onSetContentView(int layoutResID);

    void onPostSetContentView();

    void onStart();

    void onStop();

    boolean onOptionsItemSelected(MenuItem item);

    void handleSuccessfulLogin();

    void handleSuccessfulLogout();

    boolean isNavigationDrawerOpen();

    void openNavigationDrawer();
}
