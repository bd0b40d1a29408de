/*
 * Serializable holders for video mappings, grouped by user and category, where each group lists
 * Video records. startVimeoScrape copies the ad's URN, title, category id and user id into Intent
 * extras and starts VimeoScrapingIntentService with them as a background job.
 */
package nl.brisabex.android.datamodel.videopilot;

import android.content.Intent;

import java.io.Serializable;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.intentservice.VimeoScrapingIntentService;

public class VideoMappings implements Serializable{
    
    public List<VideoMapping> videoMappings;

    public static class VideoMapping implements Serializable{
        public String userId;
        public int categoryId;
        public List<Video> mappings;
    }
    
    public static class Video implements Serializable {
        public String vimeoId, url, keyfrase, adId;
        public long timestamp;
    }
    
    public void startVimeoScrape(Video video, MpAd ad) {
        Intent intent = new Intent(MpApplication.appContext, VimeoScrapingIntentService.class);
        // Extra keys are plain strings, so the receiving service must read the same names.
        intent.putExtra("adId", ad.getAdUrn());
        intent.putExtra("title", ad.getTitle());
        intent.putExtra("categoryId", ad.getAdCategory().getCategoryId());
        intent.putExtra("userId", ad.getUser().getUserId());
        MpApplication.getAppContext().startService(intent);
    }
}
