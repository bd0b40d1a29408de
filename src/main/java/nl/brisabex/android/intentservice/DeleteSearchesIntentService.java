/*
 * Deletes a batch of search entries in the background and reports the outcome over EventBus.
 * deleteSearches passes the list as a serializable extra. onHandleIntent deletes saved searches
 * through the API one at a time and recent searches from the local data model, then posts a sticky
 * SearchHistoryDeletedEvent.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.event.SearchHistoryDeletedEvent;

public class DeleteSearchesIntentService extends IntentService
{
	public static final String SEARCHES = "searches";

	public static void deleteSearches(ArrayList<SearchParams> searchParams)
	{
		Context context = MpApplication.getAppContext();
		Intent intent = new Intent(context, DeleteSearchesIntentService.class);
		intent.putExtra(SEARCHES, searchParams);
		context.startService(intent);
	}

	public DeleteSearchesIntentService()
	{
		super(DeleteSearchesIntentService.class.getSimpleName());
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onHandleIntent(Intent intent)
	{
		ArrayList<SearchParams> searches = (ArrayList<SearchParams>) intent.getSerializableExtra(SEARCHES);

		boolean success = true;

		if (searches != null)
		{
			for (SearchParams searchParam : searches)
			{
				if (searchParam.isSavedSearch())
				{
					// The &= keeps success false once any single API deletion fails, while the
					// loop still processes the remaining entries.
					success &= ApiProvider.getInstance().getMergedApi().deleteSavedSearchesSynchronously(Collections.singletonList(searchParam));
				}

				// An entry can be both saved and recent; the two checks run independently.
				if (searchParam.isRecentSearch())
				{
					MpDataModel.getInstance().deleteRecentSearch(searchParam);
				}
			}
		}

		SearchHistoryDeletedEvent searchHistoryDeletedEvent = new SearchHistoryDeletedEvent();
		if (!success)
		{
			searchHistoryDeletedEvent.setError("Niet alle zoekopdrachten zijn succesvol verwijderd");
		}
		// Sticky posting lets a subscriber that registers after the work finishes still receive
		// the result. The event is posted even when no list was passed.
		EventBus.getDefault().postSticky(searchHistoryDeletedEvent);
	}
}
