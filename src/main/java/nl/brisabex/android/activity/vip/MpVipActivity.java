/*
 * Base for screens that show one ad: onCreate restores the ad from saved state or intent extras
 * under "mpAd" and then calls the subclass's initialize, while onSaveInstanceState writes it back.
 * Main-thread EventBus handlers react to sent messages and to a login carrying a START_ASQ action,
 * and setUpdateAdAsResult returns the current ad to the caller.
 */
package nl.brisabex.android.activity.vip;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.android.core.eventbus.SendMessageCompletedEvent;
import com.evtetec.android.core.eventbus.UserLoginSuccessfulEvent;
import com.evtetec.android.base.settings.HzUserSettings;
import nl.brisabex.android.fragment.MpFragmentActivity;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.asq.AsqCannedMessageController;
import nl.brisabex.android.activity.vip.asq.ConversationCreatedEvent;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.features.vip.controllers.StartAsqController;
import nl.brisabex.android.intentdata.ActionTag;
import nl.brisabex.android.intentdata.BaseActionData;
import nl.brisabex.android.intentdata.StartAsqActionData;

import org.koin.java.KoinJavaComponent;

public abstract class MpVipActivity extends MpFragmentActivity {

	protected boolean isComparison = false;

	@Nullable
	protected MpAd ad;
	/**
	 * Taken from Koin in the constructor, so it is ready before onCreate.
	 */
	private final AsqCannedMessageController cannedMessageController;

	public MpVipActivity() {
		cannedMessageController = KoinJavaComponent.get(AsqCannedMessageController.class);
	}

	public abstract void initialize();

	/**
	 * The sticky event is removed once the sent message has been handled.
	 */
	public void onEventMainThread(@NonNull ConversationCreatedEvent event) {
		onMessageSent(event.hasError());
		// Sticky events are delivered again to each later subscriber, so removing it keeps a
		// recreated screen from handling the same result twice.
		EventBus.getDefault().removeStickyEvent(event);
	}

	/**
	 * The sticky event is removed once the sent message has been handled.
	 */
	public void onEventMainThread(SendMessageCompletedEvent event) {
		onMessageSent(event.hasError());
		EventBus.getDefault().removeStickyEvent(event);
	}

	private void onMessageSent(boolean hasError) {
		// Nothing happens when the layout has no clickout button; the ad passed on may be null.
		if (findViewById(R.id.clickoutFABButton) != null) {
			cannedMessageController.onCannedMessageSent(hasError, ad, findViewById(R.id.clickoutFABButton));
		}
	}

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isComparison = getIntent().getBooleanExtra("isComparison", false);

		// Saved state wins over the intent, so after recreation the ad is the copy saved in
		// onSaveInstanceState.
		if (savedInstanceState != null) {
			ad = (MpAd) savedInstanceState.getSerializable("mpAd");
		} else if (getIntent().getExtras() != null) {
			ad = (MpAd) getIntent().getExtras().getSerializable("mpAd");
		}

		// Called after ad and isComparison are set, so subclasses can read both.
		initialize();
	}

	public void onEventMainThread(@NonNull UserLoginSuccessfulEvent event) {
		Bundle actionBundle = event.getExtras();
		ActionTag action = BaseActionData.getAction(actionBundle);
		// The flow starts only for a START_ASQ action whose ad URN equals this screen's ad; a
		// missing ad or URN does nothing.
		if (action == ActionTag.START_ASQ) {
			StartAsqActionData startAsqActionData = StartAsqActionData.createFrom(actionBundle);
			if (ad != null && ad.getAdUrn() != null && ad.getAdUrn().equals(startAsqActionData.getAdUrn())) {
				new StartAsqController(KoinJavaComponent.get(HzUserSettings.class)).startAsq(ad, this);
			}
		}
	}

	protected void setUpdateAdAsResult() {
		Intent i = new Intent();
		i.putExtra("mpAd", ad);
		// The caller receives the ad under "mpAd" with result code 15.
		setResult(15, i);
	}

	@Override protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("mpAd", ad);
	}

}
