package nl.brisabex.android.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.search.SearchController;
import nl.brisabex.android.activity.search.SearchParams;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Utility class for retrieving search keyword suggestions from the suggestion server.
 */
public class KeywordSuggestionProvider
{
	
	/**
	 * This Method only exists for the sake of convenience. It simply calls into
	 * {@link loadKeywordSuggestionsFromServer(String, boolean)}
	 * and parses the input and extracts individual tokens.
	 * This method could be better called 'getKeywordSuggestions', but hey...
	 * 
	 * @param  input
	 * @param  isSearch
	 * @see    {@link loadKeywordSuggestionsFromServer(String, boolean)}
	 * @return Collection of suggestions, or empty collection if no results.
	 */
	public static List<String> loadKeywordSuggestions( String input, boolean isSearch )
	{
		// The list is always returned and never null. It is empty when the request fails, the
		// response is empty or no bracketed list is found, because every exception is caught and
		// logged below.
		List<String> keywordSuggestions = new ArrayList<String>();
		try
		{
			String result = loadKeywordSuggestionsFromServer( input, isSearch );
			if ( ! TextUtils.isEmpty(result) )
			{
				// An example of a possible return value:
				// cfunc(["mobiele hoesje lucky","mobiele hoesjes","mobiele hoesjes iphone 4","mobiele hoesjes via internet kopen","mobiele hoesjes waterdicht","mobiele hoesje zelf ontwerpen","mobiele hoesjes iphone 5","mobiele hoesjes","mobiele hoesjes 4s iphone","mobiele hoesjes samsung"])
				// We want the input between the '[' and ']'
				// Only the first bracketed list is used.
				
				int closeBracketIndex = result.indexOf( "[", 0 );
				// Despite its name, closeBracketIndex holds the position of the first '['.
				if ( closeBracketIndex >= 0 && result.length() >= 2 )
				{
					// The search for ']' starts after the '[', so only the text inside the first
					// bracket pair is taken.
					int openBracketIndex = result.indexOf( "]", closeBracketIndex+1 );
					if ( openBracketIndex >= 0 )
					{
						String suggestions = result.substring(closeBracketIndex+1, openBracketIndex);
						
						// StringTokenizer skips empty tokens, and all double quotes are stripped
						// afterwards. For example, "a b","c" gives [a b, c]. A suggestion
						// containing a comma ends up as two entries.
						StringTokenizer tokenizer = new StringTokenizer( suggestions, "," );
						while ( tokenizer.hasMoreTokens() )
						{
							String aSuggestion = tokenizer.nextToken().replaceAll( "\"", "" );
							keywordSuggestions.add( aSuggestion );
						}
					}
				}
			}
		}
		catch( Exception ex )
		{
			if ( MpApplication.LOGGING_ERROR_LEVEL_ENABLED )
			{
				Log.e( "MpApp.dataModel", "loadKeywordSuggestions(): unexpected exception = ", ex );
			}
		}
		return keywordSuggestions;
	}
	
	
	
	/**
	 * Initiates a network call to the suggestion server. Returns the result.
	 * 
	 * Note: This method blocks on the network, so it should not be called
	 * on the main thread.
	 * 
	 * @param  input
	 * @param  isSearch
	 * @see    {@link loadKeywordSuggestions(String, boolean)}
	 * @return Unparsed result from the suggestion server
	 */
	private static String loadKeywordSuggestionsFromServer( String input, boolean isSearch )
	{
		// The main category is used, and is replaced by the sub category only for searches with a
		// sub category id above 0.
		SearchParams currentSearch = SearchController.getInstance().getCurrentSearch();
		
		int category = currentSearch.getMainCategoryId();
		
		if ( isSearch )
		{
			if ( currentSearch.getSubCategoryId() > 0 )
			{
				category = currentSearch.getSubCategoryId();
			}
		}
		
		String result = "";
		InputStream body = null;
		try
		{
			DefaultHttpClient httpclient = new DefaultHttpClient();
			// The prefix is URL-encoded so spaces and '&' cannot break the query. callback=cfunc
			// produces the cfunc([...]) wrapper that the parser above expects.
			String urlForKeywords = "http://suggest.example/suggestions-backend/suggest?callback=cfunc&category=" + category + "&prefix=" + URLEncoder.encode(input);
			if ( MpApplication.LOGGING_DEBUG_LEVEL_ENABLED )
			{
				Log.d( "MpApp.dataModel", "loadKeywordSuggestionsFromServer(): url for keywords = " + urlForKeywords );
			}
			HttpGet httpget = new HttpGet( urlForKeywords );
			
			HttpResponse resp = httpclient.execute(httpget);
			body = resp.getEntity().getContent();
			BufferedReader reader = new BufferedReader( new InputStreamReader(body) );
			
			StringBuilder builder = new StringBuilder();
			String line;
			// readLine drops line breaks, so a multi-line response is joined into one string.
			while ( (line = reader.readLine()) != null ) 
			{
				builder.append(line);
			}
			result = builder.toString();
			reader.close();
		}
		catch( Exception ex )
		{
			if ( MpApplication.LOGGING_ERROR_LEVEL_ENABLED )
			{
				Log.e( "MpApp.dataModel", "loadKeywordSuggestionsFromServer(): unexpected exception getting keyword suggestions = ", ex );
			}
			// Any failure yields "", which the caller treats as no suggestions.
			result = "";
		}
		finally
		{
			// Closing here also covers the case where reading throws before reader.close() runs.
			if( body != null )
			{
				try
				{
					body.close();
				} 
				catch (Exception e)
				{
					// Nothing to do here
				}
			}		
		}
		return result;
	}
}
