package nl.brisabex.android.features.search.nativead;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.tracking.analytics.AnalyticsTracker;

import org.koin.java.KoinJavaComponent;

import nl.brisabex.android.utils.imagecaching.ImageManager;

import kotlin.text.StringsKt;

import nl.brisabex.android.databinding.SponsoredSearchImageBinding;
import nl.brisabex.android.nativead.model.AdvertisementMedia;
import nl.brisabex.android.nativead.model.NativeAdEventListener;
import nl.brisabex.android.nativead.model.NativeAdvertisement;
import nl.brisabex.android.nativead.model.Video;
import nl.brisabex.android.nativead.view.AdViewabilityTracker;

/**
 * Controller for showing sponsored ads inside the Search page.
 * <p>
 * The controller handles video and media ads for a native ad.
 * Use the {@link #addChildAttachListener(RecyclerView)} method on your recyclerview to make sure all items in the list are good.
 * <p>
 * Use {@link #clear()} whenever you want to disable all video views.
 */
public final class SponsoredSearchMediaViewController {

    @NonNull
    private final NativeAdEventListener nativeAdEventListener;
    @NonNull
    private final AdViewabilityTracker nativeAdViewabilityTracker;
    @NonNull
    private final VideoAdCompletionTracker videoAdCompletionTracker;
    @NonNull
    private final SponsoredSearchImageViewController sponsoredSearchImageViewController;
    @NonNull
    private final SponsoredSearchVideoController sponsoredSearchVideoViewController;

    /**
     * The viewability tracker is built before the image controller, and the image controller
     * before the video controller, because each later one receives the earlier ones.
     */
    /**
     * Takes the analytics tracker from Koin.
     */
    public SponsoredSearchMediaViewController(@NonNull NativeAdEventListener nativeAdEventListener, @NonNull ImageManager imageManager) {
        this(nativeAdEventListener, imageManager, KoinJavaComponent.<AnalyticsTracker>get(AnalyticsTracker.class));
    }

    public SponsoredSearchMediaViewController(
            @NonNull NativeAdEventListener nativeAdEventListener,
            @NonNull ImageManager imageManager,
            @NonNull AnalyticsTracker analyticsTracker) {
        this.nativeAdEventListener = nativeAdEventListener;
        this.nativeAdViewabilityTracker = new AdViewabilityTracker(nativeAdEventListener);
        this.videoAdCompletionTracker = new VideoAdCompletionTracker(nativeAdEventListener, analyticsTracker);
        this.sponsoredSearchImageViewController = new SponsoredSearchImageViewController(imageManager, this.nativeAdViewabilityTracker);
        this.sponsoredSearchVideoViewController = new SponsoredSearchVideoController(
                nativeAdViewabilityTracker, videoAdCompletionTracker, sponsoredSearchImageViewController);
    }

    /**
     * Sets the recycler to determine when items are in view and when they are not.
     */
    public void addChildAttachListener(@NonNull RecyclerView recyclerView) {
        sponsoredSearchVideoViewController.addChildAttachListener(recyclerView);
    }

    /**
     * Clears media playback for all actively attached videos.
     */
    public void clear() {
        sponsoredSearchVideoViewController.clear();
    }

    /**
     * Destroys the controller fully. Clean up after this.
     */
    public void destroy() {
        // Video playback is cleared before the trackers so that no attached video is still running
        // against cleared trackers.
        clear();
        nativeAdViewabilityTracker.clear();
        videoAdCompletionTracker.clear();
    }

    /**
     * Sets the {@param nativeAdvertisement} for the {@param containerView}.
     * Tracks the event listeners automatically.
     *
     * @param containerView       The view where the media should be added to.
     * @param nativeAdvertisement The native advert to display.
     */
    public void setAd(@NonNull View containerView, @NonNull NativeAdvertisement nativeAdvertisement) {

        AdvertisementMedia media = nativeAdvertisement.getMedia();
        Video video = media == null ? null : media.getVideo();
        String videoUrl = video == null ? null : video.getUrl();
        // A video is used only when its URL is non-null and not blank. A whitespace-only URL falls
        // back to the image layout.
        boolean hasVideo = !(videoUrl == null || StringsKt.isBlank(videoUrl));
        if (hasVideo) {
            sponsoredSearchVideoViewController.show(containerView, nativeAdvertisement);
        } else {
            // The container is bound as the image layout here, so it must hold that layout's
            // views.
            SponsoredSearchImageBinding sponsoredSearchImageBinding = SponsoredSearchImageBinding.bind(containerView);
            sponsoredSearchImageViewController.show(sponsoredSearchImageBinding, nativeAdvertisement);
        }
        // The click listener is replaced on every call, so a recycled view reports the ad it shows
        // now. A null ad id is sent as an empty string.
        containerView.setOnClickListener(view -> {
            String itemId = nativeAdvertisement.getId();
            nativeAdEventListener.onNativeAdClicked(itemId == null ? "" : itemId, nativeAdvertisement.getAction());
        });
    }
}
