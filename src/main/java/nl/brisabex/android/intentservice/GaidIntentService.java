/*
 * Reads the Google advertising ID on the service's worker thread, stores its MD5 hash in the data
 * model, then reports it to the tracker. If the ID is missing or empty, or Play services throw,
 * nothing is stored or tracked.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.utils.Encryption;
import nl.brisabex.android.utils.analytics.NoboTracker;

public class GaidIntentService extends IntentService
{
	public GaidIntentService()
	{
		super(GaidIntentService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		try
		{
			// This call blocks, so it must not run on the main thread; onHandleIntent runs on a
			// worker thread.
			AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this);
			if (adInfo != null && (!TextUtils.isEmpty(adInfo.getId())))
			{
				// Only the MD5 hash of the ID is kept, not the raw ID.
				MpDataModel.setHashedGaid(Encryption.getMd5Hash(adInfo.getId()));
				NoboTracker.trackAdvertisingId();
			}
		}
		catch (IOException ignored)
		{
		}
		catch (GooglePlayServicesNotAvailableException ignored)
		{
		}
		catch (GooglePlayServicesRepairableException ignored)
		{
		}
	}
}
