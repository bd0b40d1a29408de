/*
 * Decides, once per app version code, whether to show a change-log dialog. show compares the
 * version code last stored in the default shared preferences with the current app version code.
 * When they differ, hasChangeLogToShow scans the changelog XML resource for a matching release
 * entry, and the dialog is shown only if one exists. The current version is stored either way, so
 * a later call for the same version shows nothing and skips the XML scan.
 */
package com.velnotix;

import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.evtetec.android.core.utils.AppInfoProvider;

import java.io.IOException;

import nl.brisabex.android.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WhatsNewDialog extends ChangeLogDialog {

    public static final String WHATS_NEW_LAST_SHOWN = "whats_new_last_shown";


    /**
     * Walks the parser events in document order and returns true at the first release tag whose
     * versioncode attribute matches the app version code. A parse or read error gives false, and
     * the finally block closes the parser on every path.
     */
    private boolean hasChangeLogToShow() {
        final XmlResourceParser parser = getAnyContext()
                .getResources()
                .getXml(R.xml.changelog);
        try {
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if ((eventType == XmlPullParser.START_TAG) && parser.getName()
                                                                    .equals("release")) {

                    int versionCode = Integer.parseInt(parser.getAttributeValue(null, "versioncode"));
                    int appVersionCode = (int) AppInfoProvider.INSTANCE.getAppVersionCode();
                    // An unknown app version code (0) always counts as having a change log
                    if (appVersionCode == 0 || versionCode == appVersionCode) {
                        return true;
                    }
                }
                // Advances to the next event; reaching END_DOCUMENT without a match ends the loop
                // and yields false.
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            parser.close();
        }
        return false;
    }

    @Override
    public boolean show(FragmentManager fm) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getAnyContext());
        int versionCode = (int) AppInfoProvider.INSTANCE.getAppVersionCode();
        // A missing entry reads as 0, so with stored 0 and current version 42 the codes differ and
        // the change log is checked.
        int lastSeenVersionCode = sp.getInt(WHATS_NEW_LAST_SHOWN, 0);
        boolean showChangeLog = false;
        if (lastSeenVersionCode != versionCode) {
            if (hasChangeLogToShow()) {
                DialogFragment dialogFragment = ChangeLogDialog.newInstance(versionCode);
                dialogFragment.setCancelable(true);
                dialogFragment.show(fm, "ChangeLog");
                showChangeLog = true;
            }
            // The version is saved even when no release entry matches, so a version without a
            // change log is not rechecked on later calls.
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(WHATS_NEW_LAST_SHOWN, versionCode);
            editor.apply();
        }
        // True only when the dialog was actually shown.
        return showChangeLog;
    }
}
