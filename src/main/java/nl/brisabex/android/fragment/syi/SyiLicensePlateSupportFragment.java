/*
 * Base for sell-wizard steps that can open a license plate overlay and take its result.
 * showLicensePlateOverlay adds the overlay under the tag licensePlate; its answer comes back as a
 * LicensePlateEvent, which removes the overlay and, unless it was dismissed, fills the ad in
 * progress and advances the wizard. The back button also removes the overlay by the same tag.
 */
package nl.brisabex.android.fragment.syi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.datamodel.LicensePlateData;
import nl.brisabex.android.event.LicensePlateEvent;
import nl.brisabex.android.fragment.FragmentCreator;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.MpSyiFragment;
import nl.brisabex.android.utils.KeyboardUtils;

public class SyiLicensePlateSupportFragment extends MpSyiFragment
{
    private static final String TAG = "licensePlate";

    protected void showLicensePlateOverlay(final String input)
    {
        // Outside an MpSyiActivity nothing is shown.
        if (getActivity() instanceof MpSyiActivity)
        {
            ((MpSyiActivity) getActivity()).addFragment(new FragmentCreator()
            {
                private boolean isDialogAlreadyShowing()
                {
                    final FragmentManager fragmentManager = SyiLicensePlateSupportFragment.this.getActivity().getSupportFragmentManager();
                    return fragmentManager.findFragmentByTag(TAG) != null;
                }

                @Override
                public Fragment getFragment()
                {
                    // Returning null when a fragment with this tag already exists keeps a second
                    // overlay from being stacked; the input string travels as the licensePlate
                    // argument.
                    if (!isDialogAlreadyShowing())
                    {
                        final LicensePlateFragment fragment = new LicensePlateFragment();
                        Bundle args = new Bundle();
                        args.putString("licensePlate", input);
                        fragment.setArguments(args);
                        return fragment;
                    }

                    return (null);
                }

            }, TAG, false);
        }
    }

    public void onEventMainThread(LicensePlateEvent licensePlateEvent)
    {
        ((MpFragmentActivity) getActivity()).removeFragment(TAG);
        KeyboardUtils.hideSoftKeyboard(getActivity());
        // The category, title, preselected attributes and plate are copied into the ad before
        // showNextStep, so the next step sees them.
        if (!licensePlateEvent.dismissed)
        {
            final LicensePlateData licensePlateData = licensePlateEvent.licensePlateData;
            dataModel.syiAdInProgress.setCategoryId(licensePlateData.categoryId);
            dataModel.syiAdInProgress.title = licensePlateData.title;
            dataModel.syiAdInProgress.attributes = licensePlateData.preSelectedAttributes;
            dataModel.syiAdInProgress.addExtraData("license_plate", licensePlateData.licensePlate);
            showNextStep();
        }
        else
        {
            onLicensePlateDismissed();
        }
        // The event is sticky, so it is removed after handling to keep it from being delivered
        // again to later subscribers.
        EventBus.getDefault().removeStickyEvent(licensePlateEvent);
    }

    /**
     * Empty hook for subclasses, called when the overlay was dismissed without a result.
     */
    protected void onLicensePlateDismissed()
    {

    }

    @Override
    public boolean backButtonPressed()
    {
        // Consumes the back press only when the activity is an MpFragmentActivity and
        // removeFragment reports true for the overlay tag; otherwise normal back handling runs.
        return (getActivity() instanceof MpFragmentActivity) &&  ((MpFragmentActivity) getActivity()).removeFragment(TAG);
    }
}
