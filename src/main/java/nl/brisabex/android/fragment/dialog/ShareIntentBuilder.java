package nl.brisabex.android.fragment.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * Builds the intents that share an ad or a seller profile through the apps the user has, and the
 * intent that writes an e-mail.
 */
public final class ShareIntentBuilder {

    private static final String MIME_TEXT = "text/plain";

    private ShareIntentBuilder() {
    }

    public static void share(@NonNull Activity activity, @Nullable String title, @Nullable String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(MIME_TEXT);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (ActivityNotFoundException e) {
            // no app can share text
        }
    }

    public static void shareSellerProfile(@NonNull Activity activity, @Nullable String title, @Nullable String text) {
        share(activity, title, text);
    }

    /**
     * Shares an ad; the share is tracked in the category of the screen (VIP, or SVIP for the owner).
     */
    public static void shareVip(@Nullable String subject, @Nullable String message,
                                @NonNull GAEventCategory category, @Nullable Activity activity) {
        if (activity == null) {
            return;
        }
        MpAnalyticsTracker.trackEvent(category, "Share", null);
        share(activity, subject, message);
    }

    @NonNull
    public static Intent getEmailIntent(@Nullable String to, @Nullable String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (to == null ? "" : Uri.encode(to))));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        return intent;
    }
}
