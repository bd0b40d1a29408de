/*
 * Opens the forced-update screen and taps its button twice. The first tap happens while nothing
 * resolves the store's VIEW intent, and no activity may start. The second tap happens after a
 * resolver for exactly that intent is registered with the package manager, and the started intent
 * must be VIEW with the store's URL as its data.
 */
package nl.brisabex.android.activity.updates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J50: the forced-update screen sends the user to the store; without any store or browser a tap does nothing. */
@RunWith(RobolectricTestRunner.class)
public class UpdateRequiredActivityTest {

    @Test
    public void updateButtonOpensTheStoreWhenSomethingCanShowIt() throws Exception {
        ManifestProviders.install(RuntimeEnvironment.getApplication());
        try (ActivityController<UpdateRequiredActivity> controller =
                 Robolectric.buildActivity(UpdateRequiredActivity.class)) {
            UpdateRequiredActivity activity = controller.setup().get();
            activity.findViewById(R.id.updateRequiredButton).performClick();
            // With no resolver registered, the tap must start nothing at all.
            assertNull(shadowOf(activity).getNextStartedActivity());

            Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(MpApplication.getInstance().getDefaultStoreUrl()));
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "org.example.browser";
            browser.activityInfo.name = "BrowserActivity";
            // Registers a resolver for this exact intent only, so the screen finds something that
            // can show the store URL.
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, browser);

            activity.findViewById(R.id.updateRequiredButton).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            // Only action and data are compared; the target component is not checked.
            assertEquals(store.getData(), started.getData());
        }
    }
}
