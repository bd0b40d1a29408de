/*
 * Uploads the locally stored favorite ads to the server in one request and clears the local copies
 * only when the request succeeds. After a failure the favorites stay in the database for a later
 * call to synchFavoritesInBackground.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.evtetec.android.core.datamodel.resource.ResourceStatus;

import java.util.ArrayList;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialAd;

public class FavoriteSynchingIntentService extends IntentService
{
	public static void synchFavoritesInBackground()
	{
		Context context = MpApplication.getAppContext();
		Intent intent = new Intent(context, FavoriteSynchingIntentService.class);
		context.startService(intent);
	}

	public FavoriteSynchingIntentService()
	{
		super(FavoriteSynchingIntentService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		ArrayList<String> favorites = new ArrayList<String>();
		for (PartialAd ad : MpDataModel.getInstance().getDbAdapter().getAllFavorites())
		{
			favorites.add(ad.urn);
		}

		// All favorite URNs go in a single call, and any status other than SUCCESS leaves the
		// local favorites in place.
		boolean success = ApiProvider.getInstance().getMergedApi().addAdsFavorite(favorites).getStatus() == ResourceStatus.SUCCESS;

		if (success)
		{
			MpDataModel.getInstance().getDbAdapter().deleteAllFavorites();
		}
	}
}
