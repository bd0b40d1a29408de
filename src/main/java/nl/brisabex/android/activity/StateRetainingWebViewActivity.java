/*
 * Hosts a StateRetainingWebViewFragment under a fixed tag, passing it the launching intent's
 * extras as arguments. It lets that fragment handle the back key before the default behaviour
 * runs. openCsForm is a static entry point that builds the contact form URL from the app version,
 * device info and Android release. It then launches this activity with that URL as the "url"
 * extra, using the last resumed activity as the starting context.
 */
package nl.brisabex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.fragment.FragmentCreator;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.StateRetainingWebViewFragment;

public class StateRetainingWebViewActivity extends MpFragmentActivity {
    /**
     * Used both when the fragment is added and when onKeyDown looks it up again.
     */
    private static final String STATE_RETAINING_WEB_VIEW_TAG = "stateRetainingWebView";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so these calls precede
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setSupportProgressBarIndeterminateVisibility(true);
        setSupportProgressBarIndeterminate(true);
        setSupportProgressBarVisibility(true);
        super.onCreate(savedInstanceState);

        setContentView(savedInstanceState, new FragmentCreator() {
            @Override
            public Fragment getFragment() {
                Fragment fragment = new StateRetainingWebViewFragment();
                // The intent extras, including the "url" set by openCsForm, become the fragment's
                // arguments.
                fragment.setArguments(getIntent().getExtras());
                return fragment;
            }
        }, STATE_RETAINING_WEB_VIEW_TAG);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag(STATE_RETAINING_WEB_VIEW_TAG);
                if (fragment != null && fragment instanceof StateRetainingWebViewFragment) {
                    StateRetainingWebViewFragment webViewFragment = (StateRetainingWebViewFragment)fragment;
                    // A true result means the fragment handled back itself, for example by
                    // navigating its own page history, so the activity stays open.
                    if (webViewFragment.backButtonPressed()) {
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the contact form in this activity from the last resumed activity.
     */
    public static void openCsForm() {
        // lastResumedActivity must be non-null here; it supplies both the string resources and the
        // context that starts the new activity.
        Activity activity = MpApplication.getInstance().lastResumedActivity;
        String csFormUrl;
        boolean debug = false;
        if (debug) {
            csFormUrl = activity.getString(R.string.contactBrisabexUrlFormatDebug,
                    MpDataModel.getAppVersionString(), MpDataModel.getDeviceInfoString(), android.os.Build.VERSION.RELEASE);
        } else {
            // The format string receives the app version string, the device info string and the
            // Android release, in that order.
            csFormUrl = activity.getString(R.string.contactBrisabexUrlFormat,
                    MpDataModel.getAppVersionString(), MpDataModel.getDeviceInfoString(),
                    android.os.Build.VERSION.RELEASE);
        }

        Intent csFormIntent = new Intent(activity, StateRetainingWebViewActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
        // second form.
        csFormIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Logs the final URL at debug level under the MpApp tag.
        Log.d("MpApp", "Contact brisabex: " + csFormUrl);
        csFormIntent.putExtra("url", csFormUrl);
        activity.startActivity(csFormIntent);
    }
}
