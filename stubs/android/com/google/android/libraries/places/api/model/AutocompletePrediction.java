// Stand-in for the Google Places SDK's AutocompletePrediction, which no registry reached here serves (see Places).
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

/**
 * Holds an id and text; getPrimaryText styles the whole text, not only matched parts.
 */
public final class AutocompletePrediction {

    private final String placeId;
    private final String primaryText;

    private AutocompletePrediction(String placeId, String primaryText) {
        this.placeId = placeId;
        this.primaryText = primaryText;
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        SpannableString text = new SpannableString(primaryText);
        if (matchStyle != null) {
            text.setSpan(matchStyle, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
