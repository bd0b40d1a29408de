/*
 * Picks the thumbnail URL for an ad from its picture list, using only the first picture. A large
 * screen on a non-mobile connection gets the extra-extra-large URL, any other case gets the full
 * URL, and a null or empty list gives an empty string.
 */
package unnamed;

import com.evtetec.android.core.datamodel.CapiAd;
import com.evtetec.android.core.datamodel.MpPicture;

import java.util.List;

public final class CapiAdThumbProvider implements CapiAd.b {
    @NotNull
    private final ScreenSizeUtil screenSizeUtil;

    @NotNull
    private final ConnectionUtil connectionUtil;

    public CapiAdThumbProvider(@NotNull ScreenSizeUtil screenSizeUtil, @NotNull ConnectionUtil connectionUtil) {
        Intrinsics.checkNotNullParameter(screenSizeUtil, "screenSizeUtil");
        Intrinsics.checkNotNullParameter(connectionUtil, "connectionUtil");
        this.screenSizeUtil = screenSizeUtil;
        this.connectionUtil = connectionUtil;
    }

    @Override // com.evtetec.android.core.datamodel.CapiAd.b
    @NotNull
    public String getThumbUrl(@Nullable List<? extends MpPicture> list) {
        String extraExtraLarge;
        if (list == null || list.isEmpty()) {
            extraExtraLarge = "";
        } else if (this.screenSizeUtil.hasLargeScreen() && !this.connectionUtil.hasMobileConnection()) {
            // The Kotlin null checks after each read throw if the chosen field is null, so the
            // method never returns null.
            extraExtraLarge = kotlin.collections.i.first(list).extraExtraLarge;
            Intrinsics.checkNotNullExpressionValue(extraExtraLarge, "extraExtraLarge");
        } else {
            extraExtraLarge = kotlin.collections.i.first(list).getUrlFull();
            Intrinsics.checkNotNullExpressionValue(extraExtraLarge, "getUrlFull(...)");
        }
        return extraExtraLarge;
    }
}
