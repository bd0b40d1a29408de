/*
 * Walks the seller video mappings held in MpDataModel and, for each mapping of the given user,
 * resolves a download link through VimeoLinkProvider for every video that either has this ad id or
 * whose keyphrase appears in the ad title. The link and the time it was fetched are written back
 * onto the Video object in the shared model, and nothing is broadcast, so callers can only watch
 * the static inProgress flag.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;

import nl.brisabex.android.VimeoLinkProvider;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.videopilot.VideoMappings;

/**
 * Looks up the video mappings of a seller that match the ad (by id or by keyphrase in the title)
 * and uses VimeoLinkProvider to get the actual video link so it can be played back from within the app.
 * 
 *
 */
public class VimeoScrapingIntentService extends IntentService {
    public static final String AD_ID = "adId";
    public static final String USER_ID = "userId";
    public static final String TITLE    = "title";
    public static final String CATEGORY_ID = "categoryId";

    /**
     * True while the mappings are being walked.
     */
    public static boolean inProgress = false;

    public VimeoScrapingIntentService() {
        super(VimeoScrapingIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        inProgress = true;

        String adId = intent.getStringExtra(AD_ID);
        String userId = intent.getStringExtra(USER_ID);
        String title = intent.getStringExtra(TITLE);
        Integer categoryId = intent.getIntExtra(CATEGORY_ID, 0);

        MpDataModel dataModel = MpDataModel.getInstance();
        // Every mapping whose user id matches is walked, so more than one may be processed in one
        // run.
        for (VideoMappings.VideoMapping mapped : dataModel.videoMappings.videoMappings)
        {
            if (mapped.userId.equals(userId))
            {
                for (VideoMappings.Video video : mapped.mappings)
                {
                    // A match by ad id comes first; the keyphrase is only checked for videos whose
                    // ad id differs.
                    if (adId.equals(video.adId))
                    {
                        VimeoLinkProvider generator;
                        try 
                        {
                            generator = new VimeoLinkProvider(video.vimeoId);              
                            video.url = generator.generateDownloadLink();
                            // Milliseconds since the epoch at which the link was generated.
                            video.timestamp = System.currentTimeMillis();
                            Log.e("VimeoScraper", "" + video.url);
                        }
                        catch (ParseException e)
                        {
                            // if not working, remove the mapping so it won't get loaded again                                
                            video.vimeoId = "";
                            Log.e("Brisabex", "exception caught", e);
                        }
                    }
                    else
                    {
                        // The keyphrase test is a case-sensitive substring match on the title; an
                        // empty or null keyphrase never matches, since every title would contain
                        // an empty one.
                        if (!TextUtils.isEmpty(video.keyfrase) && title.contains(video.keyfrase))
                        {
                            VimeoLinkProvider generator;
                            try 
                            {
                                generator = new VimeoLinkProvider(video.vimeoId);              
                                video.url = generator.generateDownloadLink();
                                video.timestamp = System.currentTimeMillis();
                                Log.e("VimeoScraper", "" + video.url);
                            }
                            catch (ParseException e)
                            {
                                // if not working, remove the mapping so it won't get loaded again                                
                                video.vimeoId = "";
                                Log.e("Brisabex", "exception caught", e);
                            }
                        }

                    }
                }
            }
        }
        // Cleared once every mapping has been visited.
        inProgress = false;
    }
}
