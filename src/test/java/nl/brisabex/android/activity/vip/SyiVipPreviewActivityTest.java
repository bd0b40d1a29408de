/*
 * Builds a draft ad with a title and a category and opens its preview through the activity's own
 * createIntent. It then checks that the title is shown and that the place button closes the screen
 * with RESULT_OK.
 */
package nl.brisabex.android.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.PartialSyiAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** J24 (legacy wizard): the preview of the ad being placed shows it as the ad screen does; its place button answers OK. */
@RunWith(RobolectricTestRunner.class)
public class SyiVipPreviewActivityTest {

    @Test
    public void thePreviewShowsTheAdAndItsPlaceButtonAnswersOk() throws Exception {
        PartialSyiAd ad = new PartialSyiAd();
        // The title is keyed by the app's current locale string, the same locale the app reports
        // for itself.
        ad.setTitle(MpApplication.getInstance().getLocaleAsString(), "Rieten stoel");
        ad.setCategoryId(301);
        // The third argument of createIntent is passed as null in this test.
        Intent intent = SyiVipPreviewActivity.createIntent(RuntimeEnvironment.getApplication(), ad, null);
        try (ActivityController<SyiVipPreviewActivity> controller = Robolectric.buildActivity(SyiVipPreviewActivity.class, intent)) {
            controller.setup();
            SyiVipPreviewActivity screen = controller.get();
            assertTrue("the preview shows the ad", VipScreens.waitUntil(
                () -> VipScreens.find(VipScreens.screen(screen), "Rieten stoel") != null));
            // Running main-thread work due within the next second lets pending posts finish before
            // the button is tapped.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            screen.findViewById(R.id.okButton).performClick();
            // Both are checked, since a result code alone does not prove that the screen closed.
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        }
    }
}
