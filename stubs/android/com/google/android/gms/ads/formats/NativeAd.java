// Stand-in for Google Play ads' older NativeAd (com.google.android.gms.ads.formats), which no registry reached
// here serves: only its nested image type is used.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.Nullable;

public interface NativeAd {
    abstract class Image {
        @Nullable
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }
}
