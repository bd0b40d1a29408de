/*
 * ImageManager wraps one lazily built Picasso instance and its LRU memory cache, shared through
 * static fields by every instance, and offers overloads that load an image from a URL, File or Uri
 * into an ImageView or Target, or synchronously as a Bitmap. Most view loads reach one of the
 * eight-argument String, File or Uri methods, which cancel any earlier request on the view, set
 * the RGB_565 config, and pass the request to setRequestCreator. setRequestCreator applies fit,
 * fade, placeholder, transformation, network policy and callback, then starts it. Exceptions are
 * reported as analytics events, and an OutOfMemoryError empties the memory cache and asks for
 * garbage collection.
 */
package nl.brisabex.android.utils.imagecaching;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.IOException;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.AttachmentDownloadTarget;
import nl.brisabex.android.utils.MpCrashAnalytics;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ImageManager {

    /**
     * The same cache object is handed to Picasso, so clearing it after an OutOfMemoryError drops
     * the bitmaps Picasso keeps in memory.
     */
    private static LruCache memoryCache;
    private static Picasso picasso;

    /**
     * Static synchronized, so concurrent first calls create only one cache.
     */
    private static synchronized LruCache memoryCache() {
        if (memoryCache == null) {
            memoryCache = new LruCache(MpApplication.getAppContext());
        }
        return memoryCache;
    }

    /**
     * Both lazy getters lock the class monitor, and the lock is reentrant, so calling
     * memoryCache() inside this one is safe and guarantees the cache exists before Picasso is
     * built with it.
     */
    private static synchronized Picasso picasso() {
        if (picasso == null) {
            picasso = new Picasso.Builder(MpApplication.getAppContext()).memoryCache(memoryCache()).build();
        }
        return picasso;
    }


    /**
     * Used as both width and height, so thumbnails are always square.
     */
    final int MAX_THUMB_SIZE = 200;

    /**
     * RGB_565 stores 2 bytes per pixel with no alpha instead of the 4 of ARGB_8888, e.g. 2 MB
     * rather than 4 MB for a 1000x1000 image; every request built in this class uses it.
     */
    private static final Bitmap.Config config = Bitmap.Config.RGB_565;

    public ImageManager() {
    }

    /**
     * Options are applied first and into() is called last, because into() starts the request and
     * later options would not affect it.
     */
    private void setRequestCreator(RequestCreator requestCreator,
                                   ImageView imageView,
                                   @Nullable @DrawableRes Integer icon,
                                   Callback callback,
                                   Transformation transformation,
                                   boolean shouldTransform,
                                   boolean shouldFade,
                                   NetworkPolicy networkPolicy) {
        try {
            // fit() sizes the decode to the view's bounds and waits until the view is laid out;
            // the WithoutFit overloads pass false, leaving the image at its decoded size.
            if (shouldTransform) {
                // CROP parameters to fit, but preserve ratio.
                requestCreator.fit().centerInside();
            }

            if (!shouldFade) {
                //disable fade
                requestCreator.noFade();
            }

            // Both null and 0 mean no placeholder; several overloads pass 0.
            if (icon != null && icon != 0) {
                // AppCompatResources resolves vector drawables on older API levels as well.
                Drawable drawable = AppCompatResources.getDrawable(imageView.getContext(), icon);
                requestCreator.placeholder(drawable);
            } else {
                requestCreator.noPlaceholder();
            }

            if (transformation != null) {
                requestCreator.transform(transformation);
            }

            if(networkPolicy != null) {
                requestCreator.networkPolicy(networkPolicy);
            }

            // With a callback the caller is told of success or error; without one the result is
            // silent.
            if (callback != null) {
                requestCreator.into(imageView, callback);
            } else {
                requestCreator.into(imageView);
            }
        } catch (Exception exception) {
            // The exception is swallowed after reporting, so the caller gets no sign that the load
            // did not start.
            MpAnalyticsTracker.trackEvent(GAEventCategory.EXCEPTION,
                    "ImageLoading",
                    exception.getMessage());
        } catch (OutOfMemoryError outOfMemoryError) {
            // The request is not retried; the cache is emptied to free memory for later loads.
            memoryCache().clear();
            System.gc();
        }
    }

    /**
     * resize plus centerCrop scales so the shorter side fills 200 and crops the rest, e.g. 800x400
     * becomes 400x200, then the centre 200x200 is kept.
     */
    public void generateThumbnailInBackground(String imageUri,
                                              final ImageView imageView,
                                              @Nullable @DrawableRes Integer placeholder) {
        // A null or 0 placeholder takes the second branch, which sets none.
        if (placeholder != null && placeholder != 0) {
            Drawable draw = AppCompatResources.getDrawable(imageView.getContext(), placeholder);
            picasso()
                    .load(imageUri)
                    .resize(MAX_THUMB_SIZE, MAX_THUMB_SIZE)
                    .config(config)
                    .centerCrop()
                    .placeholder(draw)
                    .into(imageView);
        } else {
            picasso()
                    .load(imageUri)
                    .resize(MAX_THUMB_SIZE, MAX_THUMB_SIZE)
                    .centerCrop()
                    .config(config)
                    .into(imageView);
        }
    }

    /**
     * Defaults: fit and fade on; no callback, transformation or network policy.
     */
    public void loadBitmapInBackground(@Nullable String imageUrl, ImageView imageView, @DrawableRes int icon) {
        loadBitmapInBackground(imageUrl, imageView, icon, null, null, true, true, null);
    }

    /**
     * Passes 0, so no placeholder is set, and fit is off.
     */
    public void loadBitmapInBackgroundAndNetworkPolicy(String imageUrl, ImageView imageView, NetworkPolicy networkPolicy, Callback callback) {
        loadBitmapInBackground(imageUrl, imageView, 0, callback, null, false, true, networkPolicy);
    }

    public void loadBitmapInBackgroundWithoutFit(String imageUrl, ImageView imageView, @Nullable @DrawableRes Integer icon, Callback callback) {
        loadBitmapInBackground(imageUrl, imageView, icon, callback, null, false, true, null);
    }

    public void loadBitmapInBackgroundWithoutFitAndFade(String imageUrl, ImageView imageView, @Nullable @DrawableRes Integer icon, Callback callback) {
        // The only shortcut that turns fade off.
        loadBitmapInBackground(imageUrl, imageView, icon, callback, null, false, false, null);
    }

    public void loadBitmapInBackgroundWithoutFitAndNetworkPolicy(String imageUrl, ImageView imageView, @Nullable @DrawableRes Integer icon, NetworkPolicy networkPolicy, Callback callback) {
        loadBitmapInBackground(imageUrl, imageView, icon, callback, null, false, true, networkPolicy);
    }

    /**
     * Loads the image on the calling thread, so it must not be called on the main thread.
     */
    public Bitmap loadBitmap(String imageUrl) throws IOException {
        // get() blocks until the bitmap is decoded and throws IOException when it cannot be
        // loaded.
        return picasso()
                .load(imageUrl)
                .config(config)
                .get();
    }

    public void prefetchImage(String imageUrl) {
        // fetch() only warms Picasso's caches, so a later load of the same URL can be served from
        // them.
        picasso()
                .load(imageUrl)
                .config(config)
                .fetch();
    }

    public void saveAttachmentInBackground(String imageUrl, AttachmentDownloadTarget target) {
        // Picasso holds a Target weakly, so the caller must keep the target referenced until it is
        // called back.
        picasso()
                .load(imageUrl)
                .config(config)
                .into(target);
    }

    /**
     * Loads the image into a target instead of a view, e.g. to use the bitmap itself.
     */
    public void loadImageIntoTarget(@Nullable String imageUrl, Target target) {
        picasso()
                .load(imageUrl)
                .config(config)
                .into(target);
    }

    public void loadBitmapInBackground(@Nullable String imageUrl, ImageView imageView, @Nullable @DrawableRes Integer icon, @Nullable Callback callback) {
        // The five-argument overload turns fit and fade on.
        loadBitmapInBackground(imageUrl, imageView, icon, callback, null);
    }

    /**
     * Without a placeholder and without a callback.
     */
    public void loadBitmapInBackground(@Nullable String imageUrl, ImageView imageView) {
        // Same defaults as the three-argument int overload, with 0 meaning no placeholder.
        loadBitmapInBackground(imageUrl, imageView, 0, null, null, true, true, null);
    }

    public void loadBitmapInBackground(String imageUrl, ImageView imageView, Callback callback) {
        loadBitmapInBackground(imageUrl, imageView, 0, callback, null, true, true, null);
    }

    public void loadBitmapInBackground(String imageUrl, ImageView imageView, @Nullable @DrawableRes Integer icon, Callback callback, Transformation transformation) {
        loadBitmapInBackground(imageUrl, imageView, icon, callback, transformation, true, true, null);
    }

    public void loadBitmapInBackground(@Nullable String imageUrl,
                                       @NotNull ImageView imageView,
                                       @Nullable @DrawableRes Integer icon,
                                       @Nullable Callback callback,
                                       @Nullable Transformation transformation,
                                       boolean shouldTransform,
                                       boolean shouldFade,
                                       NetworkPolicy networkPolicy) {
        // Empty URLs become null; Picasso loads nothing for a null path and shows only the
        // placeholder.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = null;
        }
        // Remember the image url associated with this image view
        imageView.setTag(R.id.mpImageUrl, imageUrl);

        // The breadcrumb is left only when fit is off and the URL contains "ebay" nowhere; e.g. a
        // host containing "ebayimg" gets no breadcrumb.
        if (!shouldTransform && imageUrl != null && !imageUrl.contains("ebay")) {
            // Leave a breadcrumb for non-ebay images that are loaded without fit.
            MpCrashAnalytics.leaveBreadcrumb("Loading external image with URL " + imageUrl);
        }

        try {
            // Cancelling first stops an older, slower request for this view from replacing the
            // newer image when it finishes.
            picasso().cancelRequest(imageView);
            RequestCreator requestCreator = picasso()
                    .load(imageUrl)
                    .config(config);

            setRequestCreator(requestCreator, imageView, icon, callback, transformation, shouldTransform, shouldFade, networkPolicy);
        } catch (Exception exception) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.EXCEPTION,
                    "ImageLoading",
                    exception.getMessage());
        } catch (OutOfMemoryError outOfMemoryError) {
            memoryCache().clear();
            System.gc();
        }
    }

    public void loadBitmapInBackground(File imageFile,
                                       ImageView imageView,
                                       @Nullable @DrawableRes Integer icon,
                                       Callback callback,
                                       Transformation transformation,
                                       boolean shouldTransform,
                                       boolean shouldFade) {
        // A File that does not exist becomes null, so Picasso shows the placeholder instead of
        // trying a failing decode; a null File stays null.
        imageFile = imageFile != null && !imageFile.exists() ? null : imageFile;
        try {
            picasso().cancelRequest(imageView);
            RequestCreator requestCreator = picasso()
                    .load(imageFile)
                    .config(config);

            setRequestCreator(requestCreator, imageView, icon, callback, transformation, shouldTransform, shouldFade, null);
        } catch (Exception exception) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.EXCEPTION,
                    "ImageLoading",
                    exception.getMessage());
        } catch (OutOfMemoryError outOfMemoryError) {
            memoryCache().clear();
            System.gc();
        }
    }

    /**
     * Unlike the String and File variants, the Uri is used as given and no network policy is
     * applied.
     */
    public void loadBitmapInBackground(Uri imageUri, ImageView imageView, @Nullable @DrawableRes Integer icon, Callback callback, Transformation transformation, boolean shouldTransform, boolean shouldFade) {
        try {
            picasso().cancelRequest(imageView);
            RequestCreator requestCreator = picasso()
                    .load(imageUri)
                    .config(config);

            setRequestCreator(requestCreator, imageView, icon, callback, transformation, shouldTransform, shouldFade, null);
        } catch (Exception exception) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.EXCEPTION,
                    "ImageLoading",
                    exception.getMessage());
        } catch (OutOfMemoryError outOfMemoryError) {
            memoryCache().clear();
            System.gc();
        }
    }

    /**
     * Shows a drawable resource in the view. An earlier load on the view is cancelled first, so a
     * recycled view does not later show that load's image.
     */
    public void loadResource(ImageView imageView, @DrawableRes int resource) {
        picasso().cancelRequest(imageView);
        // The resource is set straight away on the calling thread, which for a view must be the
        // main thread.
        imageView.setImageResource(resource);
    }
}
