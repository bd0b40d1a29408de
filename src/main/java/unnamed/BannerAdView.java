package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.RecentlyNonNull;

/**
 * A view that displays an ad.
 */
public final class BannerAdView extends AdViewBase {

    /**
     * Creates a new {@link BannerAdView} programmatically.
     *
     * @param context {@link Context} in which to create the view.
     * @throws NullPointerException if {@code context} is {@code null}.
     */
    public BannerAdView(@RecentlyNonNull Context context) {
        // Java requires the super call first, so the null check can only run after the base
        // constructor.
        super(context, 0);
        Preconditions.checkNotNull(context, "Context cannot be null");
    }

    /**
     * Creates a new {@link BannerAdView} from an XML resource.
     *
     * @param context      {@link Context} in which to obtain the view.
     * @param attributeSet {@link AttributeSet} from which to obtain XML attributes.
     */
    public BannerAdView(@RecentlyNonNull Context context, @RecentlyNonNull AttributeSet attributeSet) {
        // This path does no explicit null check on context.
        super(context, attributeSet, 0);
    }

    /**
     * Creates a new {@link BannerAdView} from an XML resource with a style resource specified.
     *
     * @param context      {@link Context} in which to obtain the view.
     * @param attributeSet {@link AttributeSet} from which to obtain XML attributes.
     * @param defStyle     default style resource.
     */
    public BannerAdView(@RecentlyNonNull Context context, @RecentlyNonNull AttributeSet attributeSet,
                        int defStyle) {
        super(context, attributeSet, defStyle, 0);
    }

    /**
     * Returns the video controller for this {@link BannerAdView}.
     */
    @RecentlyNonNull
    public VideoController getVideoController() {
        // Delegates to the inherited delegate, so this is only valid once the base class has set
        // it up.
        return delegate.getVideoController();
    }
}
