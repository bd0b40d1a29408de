/*
 * Base fragment that gives subclasses the shared data model, helpers that forward to the host
 * MpFragmentActivity, and EventBus registration tied to resume and pause. A subclass receives
 * events only between onResume and onPause; registering as sticky means the latest sticky events
 * are delivered right away. Several helpers cast the host activity and assume it is an
 * MpFragmentActivity.
 */
package nl.brisabex.android.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

import nl.brisabex.android.activity.NavigationDrawerItem;
import nl.brisabex.android.datamodel.MpDataModel;

public class MpFragment extends Fragment {

    /**
     * Taken from the singleton once, when the fragment object is created.
     */
    protected MpDataModel dataModel = MpDataModel.getInstance();

    protected void addContentView(FragmentCreator fragmentCreator, String id, boolean addToBackStack) {
        ((MpFragmentActivity) this.getActivity()).addContentView(fragmentCreator, id, addToBackStack);
    }

    protected void dismissChildFragment(String fragmentTag) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(fragmentTag);

        this.getChildFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .commit();
    }

    /**
     * Convenience method to avoid casting.
     * @param id the view id
     * @param <T> the view type
     * @return the found view or null
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return getView() != null ? (T) getView().findViewById(id) : null;
    }

    /**
     * The default is returned only when the key is absent or maps to null; the cast is unchecked,
     * so a value of another type fails where the caller uses it.
     */
    protected <T extends Serializable> T getSerializable(Bundle bundle, String key, T defaultValue) {
        Serializable value = bundle.getSerializable(key);
        if (value==null) {
            return defaultValue;
        } else  {
            return (T) value;
        }
    }

    /**
     * Subclasses override this to name their drawer item; the base returns none.
     */
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return null;
    }


    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The check avoids registering twice, which EventBus rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    protected void removeFragment(String fragmentTag) {
        ((MpFragmentActivity) this.getActivity()).removeFragment(fragmentTag);
    }


    protected void setTitle(String title) {
        MpFragmentActivity fragmentActivity = (MpFragmentActivity) getActivity();
        // Without an action bar the title is silently dropped.
        if (fragmentActivity.getSupportActionBar() != null) {
            fragmentActivity.getSupportActionBar().setTitle(title);
        }
    }

    public void setTitle(int resId) {
        this.setTitle(getActivity().getResources().getString(resId));
    }


    /**
     * Its Object parameter matches every posted event, and it gives every subclass at least one
     * subscriber method, which EventBus requires at registration.
     */
    public void onEventBackgroundThread(Object event) {
        // Override me
    }

}
