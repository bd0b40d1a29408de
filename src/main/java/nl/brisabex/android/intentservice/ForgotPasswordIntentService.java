/*
 * Asks the API to send a forgot-password mail to the EMAIL extra and posts a sticky
 * ForgotPasswordResultEvent on the default EventBus: true on success, or false with the exception
 * message. Because the event is sticky, the last one also reaches subscribers that register after
 * it was posted.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.MpApi;
import nl.brisabex.android.event.ForgotPasswordResultEvent;

/**
 * Intent to send a forgot password email.
 *
 */
public class ForgotPasswordIntentService extends IntentService {
	/** The email address */
	public static final String EMAIL = "email";

    public ForgotPasswordIntentService() {
        super(ForgotPasswordIntentService.class.getSimpleName());
    }

	@Override
	protected void onHandleIntent(Intent intent) {
		String email = intent.getStringExtra(EMAIL);

		try {
			MpApi api = MpApplication.getInstance().getApi();
			api.sendForgotPassword(email);
			EventBus.getDefault().postSticky(new ForgotPasswordResultEvent(true));
		} catch (CapiException e) {
			EventBus.getDefault().postSticky(new ForgotPasswordResultEvent(false).setError(e.getMessage()));
		}
	}
}
