/*
 * Periodically checks for new live deals and posts a notification for each deal not seen before.
 * The static scheduling methods set an inexact repeating AlarmManager alarm that starts this
 * service. Each run compares the fetched live deals with the list stored in the database, notifies
 * up to two new, displayable and unexpired deals, then replaces the stored list with the fetched
 * one. The first run is detected by a missing timestamp in the default shared preferences; it only
 * stores the current deals as seen and schedules the alarm, so deals live at that moment count as
 * already shown.
 */
package nl.brisabex.android.intentservice;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.preferences.NotificationPrefsFragment;
import nl.brisabex.android.activity.vip.DealsVipActivity;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.Deal;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.utils.DealsUtils;
import nl.brisabex.android.utils.FlushedInputStream;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class DealsNotificationsIntentService extends IntentService
{
	public static final String ACTION_RESP = "nl.brisabex.android.intent.action.CheckDeals";

	// 14400000 is 4 hours
	private static final int DEFAULT_INTERVAL = 14400000;
	/**
	 * Caps how many notifications one run posts; the scan loop stops as soon as this many new
	 * deals are collected.
	 */
	private static final int MAXIMUM_NOTIFICATIONS_PER_RUN = 2;

	public DealsNotificationsIntentService()
	{
		super(DealsNotificationsIntentService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		// Initialize analytics
		GoogleAnalytics.getInstance(this);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Zero, the default when the key is missing, marks a first run; scheduleChecks and
		// initializeForFirstTime both write the current time under this key.
		long lastChecked = preferences.getLong(getString(R.string.keyLastDealsNotificationTimeStamp), 0);
		if (lastChecked == 0) // No timestamp stored yet, initialize
		{
			initializeForFirstTime(this);
		}
		else
		{
			// With notifications disabled the run does nothing: no fetch, and no update of the
			// stored list.
			boolean isDealsNotificationsActive = preferences.getBoolean(getString(R.string.keyDealsNotifications), false);

			if (isDealsNotificationsActive)
			{
				// Fetch the live deals
				List<Deal> deals = ApiProvider.getInstance().getDealsApi().getLiveDealsSynchronously();

				// A null result leaves the stored deals untouched, so a failed fetch does not
				// reset which deals count as already shown.
				if (deals != null)
				{
					// Get the last displayed deals
					List<Deal> lastDisplayedDeals = MpDataModel.getInstance().getDbAdapter().getAllDeals();

					// Find the deals that we haven't displayed yet
					Date now = new Date();
					List<Deal> dealsToDisplay = new ArrayList<Deal>();
					int notificationsSoFar = 0;
					for (Deal deal : deals)
					{
						// A deal qualifies only if it is not in the stored list, passes its own
						// display check and expires after now. Deals that do not qualify are
						// removed from the in-memory copy of the stored list, and that copy is not
						// written back.
						if (!lastDisplayedDeals.contains(deal) && deal.canBeDisplayed() && deal.expires.after(now))
						{
							// Inserting at index 0 reverses the order. With live deals A then B,
							// both new, the list becomes B, A and B is posted first.
							dealsToDisplay.add(0, deal);
							notificationsSoFar++;
							// With the limit of 2 the loop breaks at the second new deal, so later
							// live deals are not examined, yet they are still saved below as seen.
							if (notificationsSoFar == MAXIMUM_NOTIFICATIONS_PER_RUN)
								break;
						}
						else
						{
							lastDisplayedDeals.remove(deal);
						}
					}

					// Send deals notification
					for (Deal dealToSend : dealsToDisplay)
					{
						sendNotification(dealToSend);
					}

					// Replace the stored deals with the current live deals
					MpDataModel.getInstance().getDbAdapter().removeDeals();
					// All fetched deals are stored, including those skipped by the limit or the
					// expiry check, and the next run compares against this full list.
					MpDataModel.getInstance().getDbAdapter().setNewDeals(deals);
				}
			}
		}
	}

	/**
	 * Schedule the next checks using the stored interval in the preferences
	 */
	public static void scheduleChecks(Context context)
	{
		// Get last interval set in preferences or set to default
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Falls back to DEFAULT_INTERVAL when no interval has been saved under this key.
		long interval = preferences.getLong("DealsNotificationInterval", DEFAULT_INTERVAL);
		scheduleChecks(context, interval);
	}

	/**
	 * Schedule the next checks at the given interval
	 *
	 * @param interval an interval in ms
	 */
	public static void scheduleChecks(Context context, long interval)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

		// Calculate first triggering time
		long lastChecked = preferences.getLong(context.getString(R.string.keyLastDealsNotificationTimeStamp), System.currentTimeMillis());
		// The stored timestamp must be read before it is overwritten below. Example: a last check
		// at T with the default interval gives a first trigger at T + 14,400,000 ms. With no
		// stored timestamp, the default argument makes it now + interval.
		long triggerAt = lastChecked + interval;

		// Update last checked date
		preferences.edit().putLong(context.getString(R.string.keyLastDealsNotificationTimeStamp), System.currentTimeMillis()).commit();

		// Set the scheduler (INEXACT, android takes care of this)
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, new Intent(context, DealsNotificationsIntentService.class), 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Cancelling first removes any alarm already registered for this PendingIntent, so calling
		// again with a new interval does not leave the old schedule in place.
		alarmManager.cancel(pendingIntent);
		// RTC_WAKEUP fires at wall-clock time even if the device sleeps; inexact repeating lets
		// the system shift delivery to batch alarms.
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerAt, interval, pendingIntent);
	}

	public static void cancelNextCheck(Context context)
	{
		// Uses the same request code 0 and the same service Intent as scheduleChecks, so the
		// PendingIntent matches and cancels that alarm.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, new Intent(context, DealsNotificationsIntentService.class), 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}

	public static void doSanityCheck(Context context)
	{
		// The init function should have set an alarm, so let's just double check it...
		try
		{
			// Reschedules only when notifications are enabled and no matching PendingIntent
			// exists. Any exception is swallowed, so callers see no failure.
			if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.keyDealsNotifications), false))
			{
				if (!isAlarmSet(context))
				{
					scheduleChecks(context);
					// The event records that the alarm had to be restored.
					MpAnalyticsTracker.trackEvent(GAEventCategory.DEALS, "NotificationSanityCheck", "Failed");
				}
			}
		}
		catch (Exception ex)
		{
			// Ignored
		}
	}

	/**
	 * Check if an alarm is already set for the scheduler.
	 *
	 * @return true if the scheduler's pending intent exists
	 */
	public static boolean isAlarmSet(Context context)
	{
		// FLAG_NO_CREATE returns null instead of creating a PendingIntent when none matches the
		// scheduling intent.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, new Intent(context, DealsNotificationsIntentService.class), PendingIntent.FLAG_NO_CREATE);
		return (pendingIntent != null);
	}

	/**
	 * Schedule the next check for deals update and sets the current deals as "already displayed"
	 */
	public static void initializeForFirstTime(Context context)
	{
		List<Deal> deals = ApiProvider.getInstance().getDealsApi().getLiveDealsSynchronously();

		// Replace the stored deals with the current live deals
		MpDataModel.getInstance().getDbAdapter().removeDeals();
		// Storing the current live deals first makes them count as already shown on the next run.
		MpDataModel.getInstance().getDbAdapter().setNewDeals(deals);


		// Update last checked date
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(context.getString(R.string.keyLastDealsNotificationTimeStamp), System.currentTimeMillis()).commit();

		// Schedule next check
		scheduleChecks(context);
	}

	/**
	 * Posts one notification per deal, keyed by the deal id. The old price is struck through and
	 * the new price is shown in bold colored text, with a big picture downloaded from the deal's
	 * featured image. It runs on the service's worker thread, so the blocking download does not
	 * touch the main thread.
	 */
	private void sendNotification(Deal deal)
	{
		DealsUtils.PriceDisplayTexts priceDisplayTexts = DealsUtils.getPriceDisplayTexts(deal);

		SpannableStringBuilder shortPriceText = new SpannableStringBuilder("");
		// Either price may be empty. Only a from price yields just struck-through text, only a to
		// price yields just the colored text, and both are joined by a space.
		boolean showCrossedOutPrice = !TextUtils.isEmpty(priceDisplayTexts.fromPrice);
		if (showCrossedOutPrice)
		{
			shortPriceText.append(priceDisplayTexts.fromPrice);
			// The span covers exactly the from price, since the builder was empty before it was
			// appended.
			shortPriceText.setSpan(new StrikethroughSpan(), 0, shortPriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		boolean showFinalPrice = !TextUtils.isEmpty(priceDisplayTexts.toPrice);
		if (showFinalPrice)
		{
			if (showCrossedOutPrice)
			{
				shortPriceText.append(" ");
			}
			shortPriceText.append(Html.fromHtml(" <b><font color='#FE6600'> " + priceDisplayTexts.toPrice + "</font></b>"));
		}

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.mpa_notification_bar_icon_white)
				.setContentTitle(deal.title)
				.setContentText(shortPriceText)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.mpa_notification_label));

		Intent openDealIntent = DealsVipActivity.createForDealIdAndSource(this, deal.id, deal, GAEventCategory.NOTIFICATION);
		notificationBuilder.setAutoCancel(true);
		// The deal id as request code gives each deal its own PendingIntent; FLAG_UPDATE_CURRENT
		// refreshes the extras if one already exists for that id.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, deal.id, openDealIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(pendingIntent);

		notificationBuilder.setTicker(deal.title);

		// Lights blink 1000 ms on and 1000 ms off.
		notificationBuilder.setLights(0xff0000ff, 1000, 1000);
		notificationBuilder.setWhen(0);
		// A repeated notify for the same deal id updates the existing notification without
		// alerting again.
		notificationBuilder.setOnlyAlertOnce(true);
		notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.mpa_notification_label));

		if (NotificationPrefsFragment.canPlaySoundForNotification())
			notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

		NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(notificationBuilder);
		Bitmap bigPicture = null;
		try
		{
			Deal.SizedDealImage dealImage = deal.featuredImage;
			if (dealImage != null)
			{
				// Only the large variant of the featured image is downloaded.
				URL url = new URL(dealImage.large.url);
				InputStream inputStream = url.openConnection().getInputStream();
				try
				{
					// decodeStream returns null for data it cannot decode, and in that case no big
					// picture is set below.
					bigPicture = BitmapFactory.decodeStream(new FlushedInputStream(inputStream));
				}
				finally
				{
					// The stream is closed even when decoding throws.
					inputStream.close();
				}
			}
			else
			{
				bigPicture = BitmapFactory.decodeResource(getResources(), R.drawable.deals_loading);
			}
		}
		catch (IOException e)
		{
			// If the image download fails, the notification is posted with the placeholder image.
			bigPicture = BitmapFactory.decodeResource(getResources(), R.drawable.deals_loading);
		}
		if (bigPicture != null)
		{
			bigPictureStyle.bigPicture(bigPicture);
		}
		bigPictureStyle.setSummaryText(null);
		bigPictureStyle.setBigContentTitle(deal.title);
		notificationBuilder.setStyle(bigPictureStyle);

		// The price text also becomes an action button that fires the same PendingIntent as
		// tapping the notification.
		notificationBuilder.addAction(0, shortPriceText, pendingIntent);

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The deal id as notification id replaces any earlier notification for the same deal.
		notificationManager.notify(deal.id, notificationBuilder.build());

		MpAnalyticsTracker.trackEvent(GAEventCategory.DEALS, "NotificationShown", "" + deal.id);
	}
}
