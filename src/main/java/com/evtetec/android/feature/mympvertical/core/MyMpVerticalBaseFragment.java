package com.evtetec.android.feature.mympvertical.core;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.evtetec.android.base.settings.HzUserSettings;
import com.evtetec.android.core.ui.view.NavigationDrawerItem;

import de.greenrobot.event.EventBus;

import org.koin.java.KoinJavaComponent;

/**
 * Base of the My MP vertical's pages: the user settings they read, view lookup, and EventBus
 * registration while the page is resumed (sticky events are delivered on registration).
 */
public abstract class MyMpVerticalBaseFragment extends Fragment {

    private final HzUserSettings hzUserSettings = KoinJavaComponent.get(HzUserSettings.class);

    public HzUserSettings getHzUserSettings() {
        return hzUserSettings;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return getView() != null ? (T) getView().findViewById(id) : null;
    }

    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /** Lets pages without event handlers register. */
    public void onEventBackgroundThread(Object event) {
    }
}
