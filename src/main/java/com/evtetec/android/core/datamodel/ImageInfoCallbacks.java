package com.evtetec.android.core.datamodel;

import androidx.annotation.Nullable;

/**
 * Kept with an image that a list shows (as the view's tag), so the background colour worked out for
 * it once is reused when the row is bound again.
 */
public interface ImageInfoCallbacks {

    @Nullable
    Integer getBackgroundColor();

    void setBackgroundColor(@Nullable Integer backgroundColor);
}
