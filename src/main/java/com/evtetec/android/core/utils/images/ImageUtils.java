package com.evtetec.android.core.utils.images;

import androidx.annotation.NonNull;
import org.jetbrains.annotations.Nullable;

public class ImageUtils {
    public static String getImageUrl(@Nullable String url, @NonNull EpsImageSize epsImageSize) {

        if (url != null) {

            // protocol-relative URLs get an https scheme
            if (url.startsWith("//")) {
                url = "https:" + url;
            }
            return url.replace("#", EpsImageSize.getSizeValue(epsImageSize));
        }
        return null;
    }

    public enum EpsImageSize {
        XSMALL("14"),
        MEDIUM("82"),
        LARGE("83"),
        XXLARGE("85");

        private String sizeValue;

        EpsImageSize(String sizeValue) {
            this.sizeValue = sizeValue;
        }

        static String getSizeValue(EpsImageSize epsImageSize) {
            return epsImageSize.sizeValue;
        }
    }
}
