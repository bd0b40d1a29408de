// Stand-in for Google Play ads' DynamicHeightSearchAdRequest (AdSense for search, com.google.android.gms.ads.search),
// which no registry reached here serves: keeps the options it is given; nothing is sent.
package com.google.android.gms.ads.search;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * The builder stores every setting as a String in a Bundle under a fixed key, turning numbers and
 * booleans into text with String.valueOf, so setPage(2) stores "2" under "adPage"; build copies
 * that Bundle, so later builder calls leave a built request unchanged.
 */
public final class DynamicHeightSearchAdRequest {
    private final Bundle options;

    private DynamicHeightSearchAdRequest(Builder builder) {
        this.options = new Bundle(builder.options);
    }

    @Nullable
    public String getQuery() {
        return options.getString("q");
    }

    /** The options as the builder stored them (query "q", "channel", "adPage", ...). */
    public Bundle getOptions() {
        return options;
    }

    public static final class Builder {
        private final Bundle options = new Bundle();

        private Builder put(String key, @Nullable Object value) {
            // A null value still stores the key, mapped to null.
            options.putString(key, value == null ? null : String.valueOf(value));
            return this;
        }

        public Builder setQuery(String query) {
            return put("q", query);
        }

        public Builder setAdTest(boolean adTest) {
            return put("adtest", adTest ? "on" : "off");
        }

        public Builder setNumber(int number) {
            return put("number", number);
        }

        public Builder setPage(int page) {
            return put("adPage", page);
        }

        public Builder setAdvancedOptionValue(String key, String value) {
            return put(key, value);
        }

        public Builder setChannel(String channel) {
            return put("channel", channel);
        }

        public Builder setStyleId(String styleId) {
            return put("styleId", styleId);
        }

        public Builder setCssWidth(int width) {
            return put("width", width);
        }

        public Builder setHostLanguage(String hostLanguage) {
            return put("hl", hostLanguage);
        }

        public Builder setColorBackground(String color) {
            return put("colorBackground", color);
        }

        public Builder setColorBorder(String color) {
            return put("colorBorder", color);
        }

        public Builder setColorText(String color) {
            return put("colorText", color);
        }

        public Builder setColorTitleLink(String color) {
            return put("colorTitleLink", color);
        }

        public Builder setColorDomainLink(String color) {
            return put("colorDomainLink", color);
        }

        public Builder setFontSizeTitle(int size) {
            return put("fontSizeTitle", size);
        }

        public Builder setFontSizeDescription(int size) {
            return put("fontSizeDescription", size);
        }

        public Builder setFontSizeDomainLink(int size) {
            return put("fontSizeDomainLink", size);
        }

        public Builder setIsTitleBold(boolean bold) {
            return put("titleBold", bold);
        }

        public Builder setIsTitleUnderlined(boolean underlined) {
            // Stored inverted: setIsTitleUnderlined(true) puts "false" under "noTitleUnderline".
            return put("noTitleUnderline", !underlined);
        }

        public Builder setIsLocationEnabled(boolean enabled) {
            return put("location", enabled);
        }

        public Builder setIsSiteLinksEnabled(boolean enabled) {
            return put("siteLinks", enabled);
        }

        public Builder setIsSellerRatingsEnabled(boolean enabled) {
            return put("sellerRatings", enabled);
        }

        public Builder setIsPlusOnesEnabled(boolean enabled) {
            return put("plusOnes", enabled);
        }

        public Builder setIsClickToCallEnabled(boolean enabled) {
            return put("clickToCall", enabled);
        }

        public Builder setLongerHeadlines(boolean longer) {
            return put("longerHeadlines", longer);
        }

        public Builder setDetailedAttribution(boolean detailed) {
            return put("detailedAttribution", detailed);
        }

        public DynamicHeightSearchAdRequest build() {
            return new DynamicHeightSearchAdRequest(this);
        }
    }
}
