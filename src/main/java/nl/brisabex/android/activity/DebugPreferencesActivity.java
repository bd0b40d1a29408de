/*
 * Debug settings screen built from preference XML, with a footer of buttons that open other debug
 * screens, fire fake push notifications or copy the database to external storage. onCreate seeds
 * the "environment" preference with the running environment's ordinal, registers this activity as
 * the change listener and builds the footer. onSharedPreferenceChanged reacts to a few debug keys
 * as soon as they change. onPause reads the environment preference back and resets app state only
 * when a different environment was chosen.
 */
package nl.brisabex.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.debug.AbbaConfigActivity;
import nl.brisabex.android.activity.debug.FeatureSwitchesActivity;
import nl.brisabex.android.activity.search.SearchController;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.intentservice.DealsNotificationsIntentService;
import nl.brisabex.android.intentservice.GcmIntentService;
import nl.brisabex.android.service.push.NotificationType;

/**
 * Implementing the listener lets onSharedPreferenceChanged below receive edits made on this screen
 * once onCreate registers it.
 */
public class DebugPreferencesActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences);

        // environmentIndex is stored as string
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MpApplication.getAppContext());
        // The ordinal is stored as a string, e.g. ordinal 2 becomes "2", so the list shows the
        // active environment and onPause sees no change unless the user picks another.
        String environmentValue = MpApplication.environment.ordinal() + "";
        // commit writes synchronously, so the value is in place before the preference screen reads
        // it.
        preferences.edit().putString("environment", environmentValue).commit();

        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // Create a top-level vertical layout to contain the button(s):
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        // Buttons go into a footer so they appear below the preference rows in the same scrolling
        // list.
        ListView listView = getListView();

        addButton("ABBA Test Config", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying the launching intent carries its extras to the config screen; only the
                // target class is changed.
                Intent nextIntent = new Intent(getIntent());
                nextIntent.setClass(DebugPreferencesActivity.this, AbbaConfigActivity.class);
                startActivity(nextIntent);
            }
        }, layout);

        // Each call adds one button that fakes a push of the given type; buttons appear in the
        // order of these calls.
        addNotificationButton("Trigger new bid notification", NotificationType.BIDRCVD, layout);
        addNotificationButton("Trigger overbid notification", NotificationType.OUTBID, layout);
        addNotificationButton("Trigger chat notification", NotificationType.MSGRCVD, layout);
        addNotificationButton("Trigger expiring ad notification", NotificationType.AD_MARKED_EXPIRING, layout);
        addNotificationButton("Trigger tips and news notification", NotificationType.TANRCVD, layout);

        addButton("Copy DB to storage", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyDbToStorage();
            }
        }, layout);

        addButton("Enabled feature switches", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DebugPreferencesActivity.this, FeatureSwitchesActivity.class));
            }
        }, layout);

        // Add the layout to the ListView as a footer.
        listView.addFooterView(layout);
    }

    /**
     * The button is appended to the vertical layout, so call order decides its position.
     */
    @NonNull
    private void addButton(String text, View.OnClickListener onClickListener, ViewGroup layout) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(onClickListener);
        layout.addView(button);
    }

    public void addNotificationButton(String label, final NotificationType type, ViewGroup layout) {

        addButton(label, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerNotification(type);
            }
        }, layout);
    }

    /**
     * Simulates an incoming push by starting GcmIntentService with a fixed MESSAGE_TYPE and the
     * notification type's ordinal as EVENT_TYPE.
     */
    private void triggerNotification(NotificationType notificationType) {
        Intent intent = new Intent(MpApplication.getAppContext(), GcmIntentService.class);
        intent.putExtra("MESSAGE_TYPE", "message");
        intent.putExtra("EVENT_TYPE", notificationType.ordinal());
        MpApplication.getAppContext().startService(intent);
    }

    private void copyDbToStorage() {
        // Source is the app database under the data directory. Target is the external storage root
        // with the same file name, so each copy overwrites the previous one.
        File dbFile = new File(android.os.Environment.getDataDirectory()
                + "/data/nl.brisabex.android/databases/brisabex.db");
        File exportDir = new File(Environment.getExternalStorageDirectory(), "");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, dbFile.getName());
        try {
            file.createNewFile();
            this.copyFile(dbFile, file);
        } catch (IOException e) {
            // IO failures are only logged; the user gets no message.
            Log.e("mypck", e.getMessage(), e);
        }
    }

    /**
     * Opens the source first; if the target cannot be opened, the source stream is closed before
     * the exception is rethrown.
     */
    void copyFile(File src, File dst) throws IOException {
        FileInputStream fis = new FileInputStream(src);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(dst);
        } catch (IOException e) {
            fis.close();
            throw e;
        }
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = fis.getChannel();
            outputChannel = fos.getChannel();
            // Copies the whole file, from position 0 to its size, in one transferTo call; the
            // finally block closes both channels even if this throws.
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
        } finally {
            if (inputChannel != null) {
                inputChannel.close();
            }
            if (outputChannel != null) {
                outputChannel.close();
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {

        if (key.equalsIgnoreCase(getString(R.string.paymentFlowInternalBrowser))) {
            CheckBoxPreference pref = (CheckBoxPreference) findPreference(key);
            if (pref != null) {
                preferences.edit().putBoolean(getResources().getString(R.string.paymentFlowInternalBrowser), pref.isChecked());
            }
        }
        if (key.equalsIgnoreCase(getString(R.string.debugDealsNotifications))) {
            // Any change of this key, on or off, wipes stored deals and then starts the deals
            // notification service.
            MpDataModel.getInstance().getDbAdapter().removeDeals();
            Intent intent = new Intent(MpApplication.getAppContext(), DealsNotificationsIntentService.class);
            this.startService(intent);
        }
        if (key.equalsIgnoreCase(getString(R.string.debugDealsAlarm))) {
            // Only reports whether the deals alarm is set; it does not change it.
            Toast.makeText(getApplicationContext(),
                    "Is Alarm set = " + DealsNotificationsIntentService.isAlarmSet(getApplicationContext()),
                    Toast.LENGTH_LONG).show();
        }
        if (key.equalsIgnoreCase(getString(R.string.abTests))) {
            // Any change of this key requests the labs config with argument 0; the result is not
            // used here.
            ApiProvider.getInstance().getCapiEndpoint().getLabsConfig(0);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Check for environments to reload data from new Api
        int environmentIndex = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(MpApplication.getAppContext()).getString("environment", "5"));
        MpApplication.Environment nextEnvironment;
        // An index past the end of the enum keeps the current environment, so no reset happens.
        if (environmentIndex < MpApplication.Environment.values().length) {
            nextEnvironment = MpApplication.Environment.values()[environmentIndex];
        } else {
            nextEnvironment = MpApplication.environment;
        }
        // Only a real switch resets user settings, search sessions, categories and the four API
        // clients, all before setEnvironment applies the new environment.
        if (!nextEnvironment.equals(MpApplication.environment)) {
            MpSettings.discardUserSettings();
            SearchController.getInstance().resetSessions();
            MpApplication.categoryCache.init();
            MpApplication.loadCategories();
            ApiProvider.getInstance().getExtraApi().resetForDebug();
            ApiProvider.getInstance().getNewApi().resetForDebug();
            ApiProvider.getInstance().getDealsApi().resetForDebug();
            ApiProvider.getInstance().getCapiEndpoint().resetForDebug();
            MpApplication.getInstance().setEnvironment(nextEnvironment);
        }
    }

    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        // Always reports the debug drawer item.
        return NavigationDrawerItem.NAVIGATION_DEBUG;
    }

}
