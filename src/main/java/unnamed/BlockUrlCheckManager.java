/*
 * Decides whether a URL may be recorded, using deny, allow and HTTPS allow lists read from a JSON
 * object. configure must run first: it marks the manager initialized and fills the lists, and
 * isAllowed refuses every URL until then. isAllowed lets the vendor host through at once, then
 * applies the HTTPS list, the deny list and the allow list in that order, each through isMatched,
 * a substring test against the lowercased URL.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BlockUrlCheckManager {

    /**
     * Set by configure before any parsing, so it stays true even when the JSON is missing or fails
     * to parse.
     */
    public boolean initialized = false;
    public ArrayList deniedUrls, allowedUrls, sslAllowList;
    /**
     * Defaults to true; configure changes it only when a configurls object holding https_allow is
     * present.
     */
    public boolean requireHttps = true;

	/**
	 * Used for debug messages when parsing fails or when isAllowed is called before configure.
	 */
	@Injected public InjectorProvider<Logger4> logger;

    
	/*
	 * Format should be:
	 * 
	 * configurls:
	 * {
	 * 		ssl_allow:[],
	 * 		urls_denny:[],
	 * 		urls_allow:[],
	 * 		https_allow:1
	 * }
	 */
    public final void configure(JSONObject jo__configurls) {

        this.initialized = true;

        // Each call builds fresh lists, so a second configure replaces earlier entries rather than
        // adding to them.
        this.sslAllowList = new ArrayList<String>();
        this.deniedUrls = new ArrayList<String>();
        this.allowedUrls = new ArrayList<String>();

        if (jo__configurls == null) {
            return; // everything default
        }

        try {

            JSONObject jo__configurls__k = jo__configurls.optJSONObject("configurls");
            if (null == jo__configurls__k) {
                return; // everything default
            }

            // https_allow of 0 turns on the ssl_allow check for https URLs
        	this.requireHttps = !(0 != jo__configurls__k.getInt("https_allow"));
        	
	            // Each key is read with getJSONArray, so a missing key throws and ends parsing;
	            // lists filled before that keep their entries, and later ones stay empty.
	            JSONArray sslAllow = jo__configurls__k.getJSONArray("ssl_allow");  
	            for(int iterator_sslAllow=0;iterator_sslAllow<sslAllow.length();++iterator_sslAllow) {
	            	this.sslAllowList.add(sslAllow.getString(iterator_sslAllow));
		  	    }
	            
	            JSONArray urls_denny = jo__configurls__k.getJSONArray("urls_denny");  
	            for(int iterator_urls_denny=0;iterator_urls_denny<urls_denny.length();++iterator_urls_denny) {
	            	this.deniedUrls.add(urls_denny.getString(iterator_urls_denny));
		  	    }
	            
	            JSONArray urls_allow = jo__configurls__k.getJSONArray("urls_allow");  
	            for(int iterator_urls_allow=0;iterator_urls_allow<urls_allow.length();++iterator_urls_allow) {
	            	this.allowedUrls.add(urls_allow.getString(iterator_urls_allow));
		  	    }

        }
        catch (JSONException jsone) {
        	this.logger.get().d("UZBlockUrlCheckManager","L03E014","Could not configure blocked/allowed URLs because JSON parsing failed: " + jsone.getMessage());
        }
    }

    public static boolean isMatched(String url, ArrayList<String> url_list) {

        if (null == url_list || url_list.isEmpty())
            return false;

        boolean isMatched = false;
        int n = 0;
        // The do-while reads index 0 before testing, which the empty check above makes valid, and
        // stops at the first hit.
        do {
            isMatched = url.toLowerCase().contains(url_list.get(n));
            ++n;
        } while (!isMatched && n < url_list.size());

        return isMatched;
    }

    private static boolean isVendorHost(String url) {
        try {
            String host = new URI(url.trim()).getHost();
            if (host == null) {
                return false;
            }
            host = host.toLowerCase(Locale.ROOT);
            return host.equals("vendor.example") || host.endsWith(".vendor.example");
        } catch (URISyntaxException e) {
            return false;
        }
    }
    
	/**
	 * Computes whether the given URL may be recorded.
	 *
	 * @param toAssess The URL to check.
	 * @return {@code true} if the URL is allowed.
	 */
    public final boolean isAllowed(String toAssess) {
        if (!this.initialized) {
            this.logger.get().d("UZBlockUrlCheckManager", "L03E012", "VideoRecording blocked because BlockUrlCheckManager is not initialized. Please invoke 'initialize' before.");
            return false;
        } else if (isVendorHost(toAssess)) {
            return true; // always allowed for the vendor's own host
        }


        final boolean isHttpsUrl = toAssess.toLowerCase().startsWith("https://");
        boolean validLink = true;

        // https URLs must match the ssl_allow list when that check is on
        if (this.requireHttps && isHttpsUrl)
        {
   
            // An empty ssl_allow list blocks every HTTPS URL while the check is on.
            if (this.sslAllowList == null || this.sslAllowList.size() == 0 || !isMatched(toAssess, this.sslAllowList)) {
                validLink = false;
            }
        }

        // With both deny and allow lists empty, the HTTPS result is final; with only the deny list
        // empty, control falls through to the allow-list step.
        if (null == this.deniedUrls || this.deniedUrls.size() == 0) {
            if (null == this.allowedUrls || this.allowedUrls.size() == 0) {
                // no lists configured
                return validLink;
            }
        } else if (isMatched(toAssess, this.deniedUrls)) {
            validLink = false;
        }


        if (!validLink) {
            return false;
        } else {
            if (isMatched(toAssess, this.allowedUrls)) {
                validLink = true;
                return true;
            } else {
                if (this.allowedUrls == null || this.allowedUrls.size() <= 0) {
                    validLink = true; // no allow list set, so everything is included
                    return true;
                } else {
                    validLink = false;
                    return false;
                }
            }
        }
    }
}
