package com.evtetec.android.core.datamodel;

import java.io.Serializable;

import nl.brisabex.android.uielements.BackgroundColorListener;

/**
 * Fields are public. The setters return this so calls can be chained.
 */
public class MpPicture implements Serializable, BackgroundColorListener {
    public String id;
    public String medium;
    public String large;
    public String extraExtraLarge;
    public String extraSmall;
    /** A picture not uploaded yet (a draft's): its file in the app's files directory, or its content uri. */
    public String fileName;
    public String contentUri;
    /**
     * The picture's width and height as the server reports them; null when unknown.
     */
    public AspectRatio aspectRatio;

    /**
     * Boxed, so it stays null until setBackgroundColor is called and "no color yet" can be told
     * apart from any color value.
     */
    private Integer backgroundColor;

    public MpPicture() {
    }

    public MpPicture(String id) {
        this.id = id;
    }

    /**
     * @return the medium url to the adpicture
     */
    public String getUrlMedium() {
        return scrubbedFromHttps(medium);
    }

    /**
     * @return the full url to the adpicture
     */
    public String getUrlFull() {
        return scrubbedFromHttps(large);

    }

    /**
     * @return get url xlarge
     */
    public String getUrlXXL() {
        return scrubbedFromHttps(extraExtraLarge);
    }

    public MpPicture setUrlMedium(String medium) {
        this.medium = medium;
        return this;
    }

    public MpPicture setUrlFull(String url) {
        this.large = url;
        return this;
    }

    public MpPicture setUrlXXL(String xxl) {
        this.extraExtraLarge = xxl;
        return this;
    }

    /**
     * Replaces https with http in urls that contain "cps".
     */
    private static String scrubbedFromHttps(String url) {
        // The URL must not be null. It is rewritten only when it contains both "cps" and "https:",
        // and then every occurrence of "https:" becomes "http:".
        if (url.contains("cps") && url.contains("https:")) {
            return url.replace("https:", "http:");
        }
        return url;
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    @Override
    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public static class AspectRatio implements Serializable {
        public int width;
        public int height;
    }
}
