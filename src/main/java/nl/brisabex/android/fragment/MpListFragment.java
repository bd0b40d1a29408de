/*
 * Base list fragment that registers receivers supplied by a subclass with LocalBroadcastManager
 * while the fragment is resumed. onResume asks getBroadcastReceivers for a list and registers each
 * receiver with a filter on its response string plus the default category. onPause unregisters
 * that same stored list, so a subclass only has to override getBroadcastReceivers.
 */
package nl.brisabex.android.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.actionbarsherlock.app.SherlockListFragment;

import ecg.north.android.common.receiver.CommonBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

public class MpListFragment extends SherlockListFragment {
    /**
     * Kept from onResume so that onPause unregisters exactly the receivers that were registered.
     */
    private List<CommonBroadcastReceiver> broadcastReceivers;

    @Override
    public void onResume() {
        super.onResume();

        // Fetched again on every resume. The default returns an empty list, so the base class
        // registers nothing.
        broadcastReceivers = getBroadcastReceivers();

        for (CommonBroadcastReceiver receiver : broadcastReceivers) {
            IntentFilter tmpFilter = new IntentFilter(receiver.getResponseString());
            tmpFilter.addCategory(Intent.CATEGORY_DEFAULT);
            LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(receiver, tmpFilter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        for (CommonBroadcastReceiver receiver : broadcastReceivers) {
            if (receiver != null) {
                LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(receiver);
            }
        }
    }
    
    protected List<CommonBroadcastReceiver> getBroadcastReceivers() {
        return new ArrayList<CommonBroadcastReceiver>();
    }

}
