/*
 * Turns incoming GCM push messages into rich notifications and tags the intents behind them so
 * taps can be tracked. onHandleIntent is started through a WakefulBroadcastReceiver and builds
 * notification data from the message extras. sendNotification then adds device actions, wearable
 * actions with optional remote input, a content intent, a dismiss broadcast and an optional
 * downloaded image. Every action intent carries the notification id, the event type and the action
 * label, and handleNotificationDataForIntent reads those back to cancel the notification and log
 * the action.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.RemoteInput;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.util.ArrayList;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.preferences.NotificationPrefsFragment;
import nl.brisabex.android.receiver.NotificationDismissedReceiverV5;
import nl.brisabex.android.service.push.MpNotificationData;
import nl.brisabex.android.service.push.NotificationAction;
import nl.brisabex.android.service.push.NotificationType;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class GcmIntentService extends IntentService
{
	/**
	 * Extra keys shared by the methods that build intents and the method that reads them back.
	 */
	public static final String NOTIFICATION_ID_TO_CANCEL = "notificationToCancel";
	public static final String NOTIFICATION_TYPE = "notificationType";
	public static final String NOTIFICATION_ACTION = "notificationActionLabel";

	public static void handleNotificationDataForIntent(Intent intent, Context context)
	{
		if (intent != null)
		{
			// -1 is the sentinel for no id, so intents without this extra cancel nothing.
			int idToCancel = intent.getIntExtra(NOTIFICATION_ID_TO_CANCEL, -1);
			if (idToCancel != -1)
			{
				NotificationManagerCompat.from(context).cancel(idToCancel);
			}

			String action = intent.getStringExtra(NOTIFICATION_ACTION);
			String notificationType = intent.getStringExtra(NOTIFICATION_TYPE);

			// Only intents carrying an action label are tracked, and a missing type is logged as
			// an empty string.
			if(!TextUtils.isEmpty(action))
			{
				MpAnalyticsTracker.trackEvent(GAEventCategory.PUSH_NOTIFICATIONS, notificationType == null ? "" : notificationType, action);
			}
		}
	}

	/**
	 * Variant taking a plain action string. A null or empty action adds no action extra, so
	 * handleNotificationDataForIntent will not track it.
	 */
	public static Intent extendIntentWithNotificationData(Intent intent, MpNotificationData notificationData, String action)
	{
		intent.putExtra(NOTIFICATION_ID_TO_CANCEL, notificationData.getNotificationId());
		intent.putExtra(NOTIFICATION_TYPE, notificationData.getEventType().name());

		if (!TextUtils.isEmpty(action))
		{
			intent.putExtra(NOTIFICATION_ACTION, action);
		}

		return intent;
	}

	/**
	 * For wearable actions the label is prefixed with "wearable ", so Reply becomes "wearable
	 * Reply" and the tracked action differs from the device one.
	 */
	private static Intent extendIntentWithNotificationData(Intent intent, MpNotificationData notificationData, NotificationAction action, boolean shouldSignalWearableAction)
	{
		intent.putExtra(NOTIFICATION_ID_TO_CANCEL, notificationData.getNotificationId());
		intent.putExtra(NOTIFICATION_TYPE, notificationData.getEventType().name());

		if (action != null)
		{
			intent.putExtra(NOTIFICATION_ACTION, (shouldSignalWearableAction ? "wearable " : "") + action.label);
		}

		return intent;
	}

	public GcmIntentService()
	{
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		try
		{
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
			String messageType = gcm.getMessageType(intent);
			Bundle extras = intent.getExtras();

			// A message with empty extras produces no notification.
			if (!extras.isEmpty())
			{
				// Send errors and server-side deletions are ignored; only ordinary messages reach
				// sendNotification.
				if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType))
				{
					// Message 'send' failed.
				}
				else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType))
				{
					// Message was deleted by GCM Server
				}
				else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
				{
					sendNotification(MpNotificationData.createDataFor(extras));
				}
			}
		}
		finally
		{
			// Release the wake lock provided by the WakefulBroadcastReceiver.
			WakefulBroadcastReceiver.completeWakefulIntent(intent);
		}
	}

	/**
	 * Posts the raw bundle text under a fixed notification id, so each call replaces the previous
	 * debug notification.
	 */
	private void showDebugNotificationData(Bundle notificationData)
	{
		NotificationCompat.Builder builder = new NotificationCompat.Builder(MpApplication.getAppContext())
				.setAutoCancel(true)
				.setContentTitle("Debug Notification")
				.setContentText(notificationData.toString())
				.setSmallIcon(R.drawable.statusbar_icon);

		NotificationCompat.Style notificationStyle = new NotificationCompat.BigTextStyle().bigText(notificationData.toString());
		builder.setStyle(notificationStyle);

		getNotificationManager().notify(13377331, builder.build());
	}

	private void sendNotification(final MpNotificationData applicationNotificationData)
	{
		// Null data, or data that says not to show, ends the method before anything is built or
		// tracked.
		if (applicationNotificationData == null || !applicationNotificationData.shouldShow())
		{
			return;
		}

		NotificationType eventType = applicationNotificationData.getEventType();
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MpApplication.getAppContext())
				.setSmallIcon(eventType.getSmallIconResource())
				.setAutoCancel(true)
				.setColor(getResources().getColor(R.color.terra));

		Intent activityIntent = applicationNotificationData.getClickIntent(this);

		for (NotificationAction action : applicationNotificationData.getActions(this))
		{
			Intent actionIntent = extendIntentWithNotificationData(action.intent, applicationNotificationData, action, false);
			// Each device action gets its own request code from its unique id. Actions built from
			// equal intents therefore still get separate PendingIntents, and FLAG_UPDATE_CURRENT
			// does not overwrite one action's extras with another's.
			final int actionRequestCode = applicationNotificationData.getNotificationIdForDeviceAction(action.uniqueId);
			PendingIntent pendingIntent;

			switch (action.getActionType())
			{
				// SERVICE actions start a service directly; every other type opens an activity.
				case SERVICE:
					pendingIntent = PendingIntent.getService(this, actionRequestCode, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					break;

				default:
					// NEW_TASK is needed to start an activity from a non-activity context.
					// SINGLE_TOP with CLEAR_TOP reuses an existing instance of the activity in the
					// task instead of stacking a new one.
					actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					pendingIntent = PendingIntent.getActivity(this, actionRequestCode, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					break;
			}

			notificationBuilder.addAction(action.iconResource, action.label, pendingIntent);
		}

		// These actions are added only to the wearable extender, not to the phone notification's
		// own action list.
		NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender().setHintHideIcon(true);
		int currentWearableActionIndex = 0;
		for (NotificationAction wearableAction : applicationNotificationData.getWearableActions(this))
		{
			Intent wearableActionIntent = extendIntentWithNotificationData(wearableAction.intent, applicationNotificationData, wearableAction, true);
			// Request codes come from the action's position, so the first wearable action uses
			// getNotificationIdForWearableAction(0), the second uses 1, and so on.
			PendingIntent intent = PendingIntent.getBroadcast(this, applicationNotificationData.getNotificationIdForWearableAction(currentWearableActionIndex), wearableActionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Action.Builder builder = new NotificationCompat.Action.Builder(wearableAction.iconResource, wearableAction.label, intent);

			if (wearableAction.needsInput())
			{
				// The reply arrives in the result bundle under the key replyValue.
				RemoteInput.Builder remoteInputBuilder = new RemoteInput.Builder("replyValue").setLabel(wearableAction.label);

				ArrayList<String> choices = wearableAction.inputOptions.inputChoices;
				// Preset choices are offered only when some exist, and free-form input is enabled
				// along with them.
				if (!choices.isEmpty())
				{
					remoteInputBuilder.setChoices(choices.toArray(new String[choices.size()])).setAllowFreeFormInput(true);
				}

				builder.addRemoteInput(remoteInputBuilder.build());
			}

			wearableExtender.addAction(builder.build());
			currentWearableActionIndex++;
		}

		// The notification id doubles as the request code, keeping this tap intent apart from the
		// tap intents of other notifications.
		PendingIntent contentIntent = PendingIntent.getActivity(this, applicationNotificationData.getNotificationId(), activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(contentIntent);

		// Swiping the notification away sends a broadcast to the dismiss receiver carrying the
		// event type and the full notification data.
		PendingIntent deleteIntent = PendingIntent.getBroadcast(this, applicationNotificationData.getNotificationIdForDismiss(), getDismissedIntent(applicationNotificationData), PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setDeleteIntent(deleteIntent);

		notificationBuilder.setTicker(applicationNotificationData.getTitle());
		notificationBuilder.setLights(0xff0000ff, 1000, 1000);

		// The when time is zeroed only when the data asks to hide the timestamp; otherwise the
		// builder's default time stays.
		if (!applicationNotificationData.showTimestamp())
			notificationBuilder.setWhen(0);

		// Unlike the deal notifications, re-posting the same id alerts again.
		notificationBuilder.setOnlyAlertOnce(false);
		notificationBuilder.setContentTitle(applicationNotificationData.getTitle());
		notificationBuilder.setContentText(applicationNotificationData.getSubTitle());

		if (NotificationPrefsFragment.canPlaySoundForNotification())
			notificationBuilder.setSound(NotificationPrefsFragment.getNotificationSoundUri());

		final String imageUrl = applicationNotificationData.getImageUrl();
		if (!TextUtils.isEmpty(imageUrl))
		{
			try
			{
				RequestCreator requestCreator = Picasso.with(this).load(imageUrl).placeholder(applicationNotificationData.getEventType().getLargeIconResource());
				// Picasso's get() loads synchronously on this worker thread and throws IOException
				// on failure, which leaves the notification without a large icon.
				Bitmap bitmap = requestCreator.get();
				if (bitmap != null)
				{
					wearableExtender.setBackground(bitmap);
					wearableExtender.setContentIcon(R.drawable.statusbar_icon);

					int largeIconSize = (int) MpApplication.getAppContext().getResources().getDimension(R.dimen.notificationImageHeight);
					// The full bitmap becomes the wearable background, while the phone gets a
					// center-cropped square thumbnail sized notificationImageHeight on each side.
					Bitmap thumbnailBitmap = ThumbnailUtils.extractThumbnail(bitmap, largeIconSize, largeIconSize);
					notificationBuilder.setLargeIcon(thumbnailBitmap);
				}
			}
			catch (IOException e)
			{
				// no worries, image could not be loaded.
			}
		}
		else
		{
			// Without an image URL, the event type's own large icon resource is used.
			notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), applicationNotificationData.getEventType().getLargeIconResource()));
		}

		notificationBuilder.extend(wearableExtender);
		// Posting under the data's notification id replaces any notification already shown with
		// that id, and handleNotificationDataForIntent later cancels by this same id.
		getNotificationManager().notify(applicationNotificationData.getNotificationId(), notificationBuilder.build());

		MpAnalyticsTracker.trackEvent(GAEventCategory.PUSH_NOTIFICATIONS, eventType.name(), "Displayed");
	}

	/**
	 * The notification data object itself goes in as an extra, so it has to be serializable or
	 * parcelable for putExtra to accept it.
	 */
	private Intent getDismissedIntent(MpNotificationData applicationNotificationData)
	{
		Intent intent = new Intent(this, NotificationDismissedReceiverV5.class);
		intent.putExtra(NotificationDismissedReceiverV5.NOTIFICATION_TYPE, applicationNotificationData.getEventType().name());
		intent.putExtra(NotificationDismissedReceiverV5.NOTIFICATION_DATA, applicationNotificationData);
		return intent;
	}

	private NotificationManagerCompat getNotificationManager()
	{
		return NotificationManagerCompat.from(this);
	}
}
