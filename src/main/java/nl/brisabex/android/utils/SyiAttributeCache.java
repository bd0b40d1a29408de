package nl.brisabex.android.utils;

import android.content.Intent;
import android.util.SparseArray;

import de.greenrobot.event.EventBus;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.datamodel.DisplayAttribute;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.event.AttributesReceivedEvent;
import nl.brisabex.android.intentservice.CategorySyiAttributesIntentService;

/**
 * Class for caching category specific SYI attributes.
 */
public class SyiAttributeCache 
{
	/**
	 * The cache, keyed by category id.
	 */
	private final SparseArray<List<DisplayAttribute>> syiAttributeCache = new SparseArray<List<DisplayAttribute>>();
	
	/**
	 * Constructor
	 */
	public SyiAttributeCache()
	{
	
	}
	
	/**
	 * Returns the SYI attributes for the given category from the cache, or 
	 * from the Database if the given category is not in the cache.
	 * 
	 * @param category - the category for which attributes are requested.
	 * @return the SYI category specific attributes.
	 */
	public List<DisplayAttribute> getCachedSyiAttributesForCategory( Integer category )
	{
		// SparseArray.get returns null both for a missing key and for the loading placeholder, so
		// both fall back to the database. The database result is not put into the cache. A null
		// category throws on unboxing.
		List<DisplayAttribute> syiAttributes = syiAttributeCache.get( category );
		if ( syiAttributes == null )
		{ // Not in cache, so retrieve the attributes from the Database.
			syiAttributes = MpDataModel.getInstance().getDbAdapter().getSyiAttributesForCategory( category );
		}
		return syiAttributes;
	}
	
	/**
	 * Indicates whether the SYI attributes for the given category is available in the cache.
	 * NOTE: This indicates whether or not the attributes are in the cache, NOT the DB.
	 * 
	 * @param category - the category
	 * @return True if the SYI attributes for the given category is available in the cache.
	 */
	public boolean isAttributeCached( Integer category )
	{
		// Both checks are needed because a key holding null marks a load in progress, not cached
		// data.
		return syiAttributeCache.indexOfKey( category ) >= 0 && syiAttributeCache.get( category ) != null;
	}
	
	/**
	 * Set's the SYI attributes for the given category into the cache.
	 * NOTE: The attribute's are not saved into the DB!
	 * 
	 * @param category - the category for which the attributes are retrieved.
	 * @param syiAttributes - the SYI attributes
	 */
	public void setCachedSyiAttributesForCategory( Integer category, List<DisplayAttribute> syiAttributes )
	{
		// This replaces any loading placeholder. Passing null would put the category back into the
		// loading state, in which background requests neither post nor reload.
		syiAttributeCache.put( category, syiAttributes );
	}
	
	/**
	 * Get the SYI attributes for the given category from cache. 
	 * Cached attributes are posted as a sticky event via EventBus; otherwise they are
	 * loaded by the CategorySyiAttributesIntentService.
	 * 
	 * @param categoryId - the category for which the attributes are requested.
	 */
	public void getCachedSyiAttributesForCategoryInBackground( Integer categoryId )
	{
		if ( syiAttributeCache.indexOfKey( categoryId ) >= 0 )
		{
			List<DisplayAttribute> syiAttributes = syiAttributeCache.get( categoryId );
			if ( syiAttributes != null )
			{ // syi attributes are valid, send them out to the subscribed components so things can display.
				// The event is sticky, so subscribers that register after the post still receive
				// it.
				EventBus.getDefault().postSticky( new AttributesReceivedEvent().setCategoryId(categoryId).setSyiAttributes(syiAttributes) );
			}
			// DO NOT ELSE THEN DO ANYTHING HERE! We are already retrieving the attributes!
		}
		else
		{ // The attributes were not yet retrieved into the cache, so retrieve them.
			// The null placeholder is stored before the service starts, so repeated calls for this
			// category start no second load until it is replaced or removed.
			syiAttributeCache.put( categoryId, null );
			Intent msgIntent = new Intent( MpApplication.getAppContext(), CategorySyiAttributesIntentService.class );
			msgIntent.putExtra( "category", categoryId );
			MpApplication.getAppContext().startService( msgIntent );
		}
	}
	
	public void removeCachedSyiAttributesForCategory( int categoryId )
	{
		// After removal, the next background request starts a fresh load, even for a category left
		// in the loading state.
		syiAttributeCache.remove( categoryId );
	}
}
